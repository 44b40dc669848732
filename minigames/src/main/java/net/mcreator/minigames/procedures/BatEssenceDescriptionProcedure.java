/*
 * Builds a passive tooltip about blindness and glowing entities, with the stack's extra_damage
 * attribute shown to one decimal place.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class BatEssenceDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "§6§lPASSIVE\nGain complete blindness\nAll§b entities§f in the room glow\nDeal §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage")) + "%§f extra§c damage";
	}
}
