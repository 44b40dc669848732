/*
 * Decides whether an item stack counts as a dungeon weapon. A stack qualifies only when it is
 * non-empty, its item is registered under this mod's namespace, and its attribute-modifier
 * component has an attack-damage entry for the main-hand slot group.
 */
package net.mcreator.minigames;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.resources.Identifier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;

public class DungeonItemAccess {
	// A dungeon weapon: one of this mod's items that adds attack damage in the main hand
	public static boolean isDungeonWeapon(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return false;
		Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		if (id == null || !MinigamesMod.MODID.equals(id.getNamespace()))
			return false;
		// A stack with no modifier component falls back to the empty set, so the loop finds
		// nothing and the method returns false.
		for (ItemAttributeModifiers.Entry entry : stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
			if (entry.slot() == EquipmentSlotGroup.MAINHAND && entry.attribute().is(Attributes.ATTACK_DAMAGE))
				return true;
		}
		return false;
	}
}
