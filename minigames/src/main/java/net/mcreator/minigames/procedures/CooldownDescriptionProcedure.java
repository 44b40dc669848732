/*
 * Builds a coloured tooltip line from the ability_cooldown attribute, turning ticks into seconds
 * at 20 per second, so 50 shows as 2.5s.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

import java.text.DecimalFormat;

public class CooldownDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§bCooldown§f: §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown") / 20) + "s";
	}
}
