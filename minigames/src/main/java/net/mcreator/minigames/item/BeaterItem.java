/*
 * An item whose tooltip gets extra lines from BeaterDescriptionProcedure after the default lines.
 * The returned text is split on newlines and each piece becomes its own untranslated line. A null
 * result adds nothing.
 */
package net.mcreator.minigames.item;

import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.network.chat.Component;

import net.mcreator.minigames.procedures.BeaterDescriptionProcedure;

import java.util.function.Consumer;

public class BeaterItem extends Item {
	public BeaterItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, tooltip, flag);
		String _mcreatorTLA = BeaterDescriptionProcedure.execute();
		if (_mcreatorTLA != null) {
			// String.split drops trailing empty pieces but keeps inner ones, so a\n\nb gives three
			// lines and a\n gives one.
			for (String stringLine : _mcreatorTLA.split("\n"))
				tooltip.accept(Component.literal(stringLine));
		}
	}
}
