/*
 * Builds the passive tooltip, showing effect_potency with at most one decimal as a movement-speed
 * percentage.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class ExplorersCharmDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lPASSIVE\n§2" + new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"))
				+ "%§b Movement Speed§f for all players\nwhen not in a combat room";
	}
}
