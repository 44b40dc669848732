// Stand-in for the host's EntityTickEvent (NeoForge).
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) { super(entity); }

    // after the entity ticked
    public static class Post extends EntityTickEvent {
        public Post(Entity entity) { super(entity); }
    }
}
