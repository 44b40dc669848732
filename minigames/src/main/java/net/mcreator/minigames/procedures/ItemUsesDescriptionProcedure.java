/*
 * Builds a coloured tooltip line showing remaining over maximum durability, or an empty string for
 * null or undamageable stacks.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class ItemUsesDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		if (itemstack == null || !itemstack.isDamageableItem())
			return "";
		return "§bUses§f: §2" + (itemstack.getMaxDamage() - itemstack.getDamageValue()) + "§f/§2" + itemstack.getMaxDamage();
	}
}
