/*
 * Declares a beneficial mob effect with a fixed colour and no attribute modifiers of its own.
 */
package net.mcreator.minigames.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LifestealMobEffect extends MobEffect {
	public LifestealMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -12459427);
	}
}
