// Stand-in for the host's AttackEntityEvent (NeoForge).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

// posted by Player.attack before the attack lands; cancelling stops it
public class AttackEntityEvent extends PlayerEvent implements ICancellableEvent {
    /**
     * No getTarget here, unlike NeoForge.
     */
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target) { super(player); this.target = target; }
}
