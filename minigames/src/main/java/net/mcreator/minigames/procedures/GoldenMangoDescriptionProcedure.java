/*
 * Builds the golden mango tooltip from four attributes: heal amount, Golden duration, resistance
 * percentage and resistance duration, followed by the cooldown line.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;

public class GoldenMangoDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lWHEN CONSUMED\n§aHeal§f all nearby§b players §c"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage"))
				+ " HP§f\nGrant them §6Golden§f for §2"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length_2") / 20) + "s\nGrant them §2"
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"))
				+ "% §bDamage Resistance§f for§2 "
				+ new java.text.DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20)
				+ "s\n" + CooldownDescriptionProcedure.execute(itemstack);
	}
}
