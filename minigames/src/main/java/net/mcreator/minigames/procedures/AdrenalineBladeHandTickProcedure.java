/*
 * While a living holder is below max health, applies damage-boost and speed-boost effects each
 * tick. Their strength grows with missing health, and the item's attributes set the strength and
 * length.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class AdrenalineBladeHandTickProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// A non-living entity compares -1 < -1, which is false, so only a living entity below max
		// health gets the effects.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) < (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1)) {
			// Amount is extra_damage times the rounded quotient of missing health over
			// effect_potency. With max 20, health 13, effect_potency 2 and extra_damage 5, 7 / 2 =
			// 3.5 rounds to 4, giving 20.
			ApplyEffectProcedure.execute(world, entity, false, GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage") * Math.round(((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) - (entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)) / GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")),
					GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length"), "minigames:damage_boost");
			// Applies the same amount and length as the damage boost.
			ApplyEffectProcedure.execute(world, entity, false, GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage") * Math.round(((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) - (entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)) / GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")),
					GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length"), "minigames:speed_boost");
		}
	}
}
