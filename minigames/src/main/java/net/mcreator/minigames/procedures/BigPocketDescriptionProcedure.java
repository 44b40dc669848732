/*
 * Builds the tooltip for an unusable item, showing its effect_potency attribute as extra backpack
 * slots.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class BigPocketDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§c§lUNUSABLE\n\nGain §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "§6 backpack §fslots\n\n§c§lCANNOT BE PLACED IN THE BACKPACK";
	}
}
