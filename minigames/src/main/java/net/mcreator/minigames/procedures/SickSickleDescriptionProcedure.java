/*
 * Builds the tooltip text for applying Decay on hit from the item's potency and length attributes.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class SickSickleDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON HIT\nApply§5 Decay§2 " + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "§f for §2"
				+ new DecimalFormat("##.#").format((GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20)) + "s\nto the hit§b entity";
	}
}
