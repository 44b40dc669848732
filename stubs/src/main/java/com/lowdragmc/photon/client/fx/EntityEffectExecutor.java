// Stand-in for the host's EntityEffectExecutor (Photon).
package com.lowdragmc.photon.client.fx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityEffectExecutor extends EffectExecutorBase {
    public enum AutoRotate { NONE, FORWARD, LOOK, XROT }

    // the effects running on each entity
    public static final Map<Entity, List<EntityEffectExecutor>> CACHE = new HashMap<>();
    // every entity effect started in this JVM, in order (what a run can read)
    public static final List<EntityEffectExecutor> STARTED = new ArrayList<>();

    public final Entity entity;
    public final AutoRotate autoRotate;

    public EntityEffectExecutor(FX fx, Level level, Entity entity, AutoRotate autoRotate) {
        super(fx, level);
        this.entity = entity;
        this.autoRotate = autoRotate;
    }

    public void start() {
        List<EntityEffectExecutor> list = CACHE.computeIfAbsent(entity, e -> new ArrayList<>());
        if (!allowMulti) {
            for (EntityEffectExecutor old : list) if (old.fx.getFxLocation().equals(fx.getFxLocation()) && old.runtime != null && old.runtime.isAlive()) return;
        }
        runtime = new FXRuntime();
        runtime.getRoot().updateScale(new org.joml.Vector3f((float) scaleX, (float) scaleY, (float) scaleZ));
        updateFXObjectTick();
        list.add(this);
        STARTED.add(this);
    }

    // each client tick the effect's root follows its entity: the entity's position plus the offset
    public void updateFXObjectTick() {
        if (runtime != null && runtime.isAlive())
            runtime.getRoot().updatePos(new org.joml.Vector3f((float) (entity.getX() + offsetX), (float) (entity.getY() + offsetY), (float) (entity.getZ() + offsetZ)));
    }

    public static void tickAll() { for (List<EntityEffectExecutor> list : CACHE.values()) for (EntityEffectExecutor e : List.copyOf(list)) e.updateFXObjectTick(); }
}
