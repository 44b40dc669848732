/*
 * Builds the on-kill tooltip, where the potency attribute is shown as the percent of max health a
 * revived monster gets.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class SoulsmithKatanaDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON KILL\n§dRevive§f the killed§c monster§f with §2"
				+ new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "%§c HP\nThe revived §cmonster§f does not grant§6 coins§f or§6 items";
	}
}
