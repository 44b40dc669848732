/*
 * Builds the held-item tooltip from the stack's extra_damage and effect_potency attributes. Both
 * are formatted with "##.#", which shows at most one decimal and drops a trailing zero, so 5.0
 * prints as "5".
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class AdrenalineBladeDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lWHILE HELD\nGain" + "§2 " + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage")) + "%§b Extra damage §fand§b Speed boost§f \n" + "for every §c" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + " §cHP§f missing";
	}
}
