/*
 * Builds the tooltip for destroying projectiles and turning them into healing orbs, showing
 * effect_potency as HP before the cooldown line.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class FeastDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lON RIGHT CLICK\n§cDestroy§f all nearby§e projectiles§f and\n§dtransform§f them into orbs that§a heal §2"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "§c HP\n"
				+ CooldownDescriptionProcedure.execute(itemstack);
	}
}
