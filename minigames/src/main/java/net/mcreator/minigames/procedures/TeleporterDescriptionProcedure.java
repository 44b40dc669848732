/*
 * Builds the teleporter's right-click tooltip followed by the item's cooldown line.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class TeleporterDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lON RIGHT CLICK\nSwap your and your§b teammate's§d positions\n" + CooldownDescriptionProcedure.execute(itemstack);
	}
}
