/*
 * Builds right-click tooltip text with the stack's effect_length converted from ticks to seconds,
 * followed by the stack's cooldown line.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class ObsidianIdleDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lON RIGHT CLICK\n\nGain §5Obsidianification§f for§2 " + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20) + "s\n" + CooldownDescriptionProcedure.execute(itemstack);
	}
}
