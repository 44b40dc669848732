/*
 * Builds the detonator tooltip, showing extra_damage with at most one decimal (12.34 gives "12.3",
 * 5.0 gives "5") before the shared cooldown line.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class DetonatorDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON RIGHT CLICK\nCreate an§6 explosion§f at the hovered \n§bteammate§f making them lose §c"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage")) + "§c HP\n"
				+ CooldownDescriptionProcedure.execute(itemstack);
	}
}
