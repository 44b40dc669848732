/*
 * Builds tooltip text for loading and shooting arrows, showing the stack's effect_potency
 * attribute as the maximum number of loaded arrows.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class QuickdrawCrossbowDescriptionProcedure {
	public static String execute(ItemStack itemstack) {
		return "\n§6§lON SHIFT RIGHT CLICK\n§eLoad§f one §earrow§f, up to §2" + new DecimalFormat("##.#").format(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) + "\n\n§6§lON RIGHT CLICK\n§eShoot§f one§e arrow";
	}
}
