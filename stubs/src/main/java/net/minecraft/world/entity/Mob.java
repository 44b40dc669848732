// Stand-in for the host's Mob (Minecraft).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {}

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_DAMAGE);
    }
    @Override protected AttributeSupplier defaultSupplier() { return createMobAttributes().build(); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { this.persistenceRequired = true; }
    /** Hits the target with ATTACK_DAMAGE as a mob attack. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Minecraft also adds enchantment damage, knockback and weapon effects to a mob attack;
        // this stub deals the bare ATTACK_DAMAGE value.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        return target.hurtServer(level, damageSources().mobAttack(this), damage);
    }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }

    @Override
    public void aiStep() {
        if (!noAi && !level().isClientSide()) {
            targetSelector.tick();
            goalSelector.tick();
        }
        super.aiStep();
    }
}
