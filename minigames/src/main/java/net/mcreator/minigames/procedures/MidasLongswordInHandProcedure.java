/*
 * Writes a fixed tintColor string into the stack's custom data component, replacing any earlier
 * value under that key on each call.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class MidasLongswordInHandProcedure {
	public static void execute(ItemStack itemstack) {
		String _tagName = "tintColor";
		String _tagValue = "0xD0F4B10B";
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putString(_tagName, _tagValue));
	}
}
