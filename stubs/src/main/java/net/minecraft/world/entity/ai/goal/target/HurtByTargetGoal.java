// Stand-in for the host's HurtByTargetGoal (Minecraft).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    /**
     * Unlike Minecraft, this stub drops the toIgnoreDamage classes, so attackers of those classes
     * still count, and canUse does not wait for a new hurt timestamp.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob); }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        targetMob = attacker;
        return isValidTarget(attacker);
    }
}
