/*
 * Builds the passive tooltip stating that all players' dashes are stronger by the item's potency
 * percent, shown with at most one decimal.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class ThrustersDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lPASSIVE\nAll§d dashes§f from all§b players\nare §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "%§f stronger";
	}
}
