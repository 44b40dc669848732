/*
 * Builds the tooltip text for a healing amulet, inserting the stack's effect_potency attribute as
 * a percentage with at most one decimal digit.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class HeartAmuletDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lPASSIVE\n§2+" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "%§f incoming and outgoing§a healing\n\n§6§lPASSIVE\n§cCannot heal passively";
	}
}
