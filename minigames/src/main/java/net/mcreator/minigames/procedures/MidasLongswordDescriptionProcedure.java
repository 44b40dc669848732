/*
 * Builds on-hit tooltip text, turning the stack's effect_length attribute from ticks into seconds
 * by dividing by 20; for example 100 shows as "5s".
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class MidasLongswordDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON HIT\nApply §6Golden§f to §cmonsters\n§ffor§2 " + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length") / 20) + "s§f if they are full §cHP";
	}
}
