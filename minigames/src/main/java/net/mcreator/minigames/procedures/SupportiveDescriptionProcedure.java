/*
 * Builds the tooltip for granting a teammate hit by a projectile a speed boost, showing the
 * potency as a percent and the length converted from ticks to seconds.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class SupportiveDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lWHEN HITTING A TEAMMATE WITH A PROJECTILE\nGrant that §bteammate§2 " + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"))
				+ "% §bSpeed Boost§f for§2 " + new DecimalFormat("##.#").format((GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20)) + "§fs";
	}
}
