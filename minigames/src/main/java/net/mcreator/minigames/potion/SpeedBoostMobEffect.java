/*
 * Defines a beneficial effect that adds 0.001 movement speed through one ADD_VALUE modifier. That
 * amount is scaled by amplifier + 1, so level II adds 0.002.
 */
package net.mcreator.minigames.potion;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SpeedBoostMobEffect extends MobEffect {
	public SpeedBoostMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -14907461);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.fromNamespaceAndPath("minigames", "effect.speed_boost_0"), 0.001, AttributeModifier.Operation.ADD_VALUE);
	}
}
