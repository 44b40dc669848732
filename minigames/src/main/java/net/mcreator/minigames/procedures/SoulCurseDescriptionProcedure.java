/*
 * Builds the right-click tooltip for the soul swap, then appends the item's cooldown line and its
 * uses line on separate lines.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class SoulCurseDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return """
				§6§lON RIGHT CLICK
				
				Swap §ds§eo§au§cl§bs§f with a hovered§b teammate
				"""
				+ CooldownDescriptionProcedure.execute(itemstack) + "\n" + ItemUsesDescriptionProcedure.execute(itemstack);
	}
}
