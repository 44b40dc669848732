/*
 * Builds the right-click tooltip from the stack's effect length, two potency attributes and
 * extra_damage. The shared cooldown line from CooldownDescriptionProcedure is appended at the end.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class BerserkDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		// effect_length is divided by 20 to show seconds, so 100 prints as "5s". extra_damage is
		// shown as the lifesteal percentage.
		return "\n§6§lON RIGHT CLICK\nFor §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20) + "s§f gain §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "% §eAttack Speed§f,\n§c" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency_2")) + "%§c Attack Damage\n" + "and §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage")) + "%§a Lifesteal\n" + CooldownDescriptionProcedure.execute(itemstack);
	}
}
