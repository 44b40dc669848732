// Stand-in for the host's TargetGoal (Minecraft).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) { this.mob = mob; }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
    protected boolean isValidTarget(LivingEntity t) {
        return t != null && t != mob && t.isAlive() && !(t instanceof Player p && (p.isCreative() || p.isSpectator()));
    }
    /**
     * Unlike Minecraft, this stub ignores teams and the must-see unseen-ticks limit, and checks
     * only validity and follow range.
     */
    @Override public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget() != null ? mob.getTarget() : targetMob;
        return isValidTarget(t) && mob.distanceToSqr(t) <= getFollowDistance() * getFollowDistance();
    }
    @Override public void start() { mob.setTarget(targetMob); }
    @Override public void stop() { mob.setTarget(null); targetMob = null; }
}
