// Stand-in for the host's MobEffectEvent (NeoForge).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

// posted by LivingEntity when an effect is added, removed or runs out
public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Added extends MobEffectEvent {
        public Added(LivingEntity living, MobEffectInstance newEffect) { super(living, newEffect); }
    }

    /**
     * Not cancellable here, while NeoForge's Remove is, so a listener there can keep the effect on
     * the entity.
     */
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }
}
