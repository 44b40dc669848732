/*
 * Reads a number stored as attribute modifiers in the item's own attribute component; it returns 0
 * for a null or empty stack, a null or unparsable id, or no matching modifier.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.resources.Identifier;
import net.minecraft.core.component.DataComponents;

public class GetItemAttributeProcedure {
	// Sums the amounts of the item's attribute modifiers for the attribute with the given id
	public static double execute(ItemStack itemstack, String attributeId) {
		if (itemstack == null || itemstack.isEmpty() || attributeId == null)
			return 0;
		Identifier id = Identifier.tryParse(attributeId);
		if (id == null)
			return 0;
		double total = 0;
		for (ItemAttributeModifiers.Entry entry : itemstack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
			// Every modifier on that attribute is added regardless of its operation or slot, so
			// 2.0 and 0.5 give 2.5.
			if (entry.attribute().is(id))
				total += entry.modifier().amount();
		}
		return total;
	}
}
