/*
 * Returns right-click tooltip text for the monster explosion, followed by the stack's cooldown
 * line.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class PotionExplotionDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON RIGHT CLICK\n§6Explode§f all§c monsters§f with§b status effects\n" + CooldownDescriptionProcedure.execute(itemstack);
	}
}
