/*
 * Builds the passive tooltip, showing effect_potency with at most one decimal as a healing
 * percentage.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class EmptyHeartAmuletDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lPASSIVE\n§2+"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"))
				+ "%§f passive§a healing\nfor you and all§b teammates";
	}
}
