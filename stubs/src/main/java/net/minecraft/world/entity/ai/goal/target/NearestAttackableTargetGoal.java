// Stand-in for the host's NearestAttackableTargetGoal (Minecraft).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final boolean mustSee;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
        // mustSee is stored but never read in this stub, while Minecraft requires line of sight to
        // the target when it is true.
        this.mustSee = mustSee;
    }

    @Override
    public boolean canUse() {
        double r = getFollowDistance();
        T best = null;
        double bestD = Double.MAX_VALUE;
        for (T t : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(r, 4.0, r), e -> true)) {
            if (!isValidTarget(t)) continue;
            double d = mob.distanceToSqr(t);
            if (d < bestD) { bestD = d; best = t; }
        }
        targetMob = best;
        return best != null;
    }
}
