/*
 * Defines a harmful effect that lowers movement speed, gravity and attack speed. It uses three
 * flat ADD_VALUE attribute modifiers, each under its own id.
 */
package net.mcreator.minigames.potion;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SlowdownMobEffect extends MobEffect {
	public SlowdownMobEffect() {
		super(MobEffectCategory.HARMFUL, -20480);
		// Each amount is scaled by amplifier + 1 when the effect is applied, so level II gives
		// -0.002 movement speed.
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.fromNamespaceAndPath("minigames", "effect.slowdown_0"), -0.001, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.GRAVITY, Identifier.fromNamespaceAndPath("minigames", "effect.slowdown_1"), -0.0008, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.ATTACK_SPEED, Identifier.fromNamespaceAndPath("minigames", "effect.slowdown_2"), -0.04, AttributeModifier.Operation.ADD_VALUE);
	}
}
