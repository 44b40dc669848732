/*
 * Declares a beneficial mob effect with a fixed colour and no attribute modifiers of its own.
 */
package net.mcreator.minigames.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DamageResistanceMobEffect extends MobEffect {
	public DamageResistanceMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -10973811);
	}
}
