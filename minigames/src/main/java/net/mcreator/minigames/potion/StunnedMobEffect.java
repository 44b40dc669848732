/*
 * Harmful mob effect whose only attribute change stops movement.
 */
package net.mcreator.minigames.potion;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StunnedMobEffect extends MobEffect {
	public StunnedMobEffect() {
		super(MobEffectCategory.HARMFUL, -6250336);
		// ADD_MULTIPLIED_TOTAL with -1 multiplies the final speed by 1 + (-1) = 0 at the base
		// level, so a speed of 0.1 becomes 0.
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, Identifier.fromNamespaceAndPath("minigames", "effect.stunned_0"), -1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}
}
