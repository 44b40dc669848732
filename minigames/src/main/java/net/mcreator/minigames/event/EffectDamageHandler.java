/*
 * Changes the amount of every incoming damage event using two of the mod's effects. The attacker's
 * boost is applied first and the target's resistance second, each scaling the current amount.
 */
package net.mcreator.minigames.event;

import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// damage_boost: the attacker deals its level in per cent more; damage_resistance: the target takes its level in per cent less
@EventBusSubscriber
public class EffectDamageHandler {
	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		// Only a living causing entity can supply the boost. Damage with no causing entity, or
		// with a non-living one, skips it.
		MobEffectInstance boost = event.getSource().getEntity() instanceof LivingEntity attacker ? attacker.getEffect(MinigamesModMobEffects.DAMAGE_BOOST) : null;
		MobEffectInstance resistance = event.getEntity().getEffect(MinigamesModMobEffects.DAMAGE_RESISTANCE);
		if (boost != null)
			event.setAmount(event.getAmount() * (1 + boost.getAmplifier() / 100f));
		if (resistance != null)
			event.setAmount(event.getAmount() * Math.max(0, 1 - resistance.getAmplifier() / 100f));
	}
}
