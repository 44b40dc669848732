// Stand-in for the host's MeleeAttackGoal (Minecraft).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    /**
     * Stored but never read here, whereas Minecraft uses it to decide whether to keep chasing a
     * target that is out of sight.
     */
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speedModifier = speedModifier; this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
    }

    @Override public boolean canUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive(); }
    @Override public void start() { ticksUntilNextAttack = 0; }

    /** Walks straight at the target (no pathfinding) and hits it when in reach, every 20 ticks. */
    @Override
    public void tick() {
        LivingEntity t = mob.getTarget();
        if (t == null) return;
        Vec3 d = t.position().subtract(mob.position());
        double h = Math.sqrt(d.x * d.x + d.z * d.z);
        if (h > 1.0E-4) {
            mob.setYRot((float) (Math.atan2(d.z, d.x) * 180.0 / Math.PI) - 90.0F);
            double speed = mob.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED) * speedModifier;
            mob.setDeltaMovement(d.x / h * speed, mob.getDeltaMovement().y, d.z / h * speed);
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + t.getBbWidth();
        if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(t) <= reach && mob.level() instanceof ServerLevel level) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(level, t);
        }
    }
}
