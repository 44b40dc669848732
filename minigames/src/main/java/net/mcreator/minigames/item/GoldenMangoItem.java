/*
 * Defines a single-stack, fire-resistant food item that is always edible. Holding it in the main
 * hand applies fixed bonuses to eight of the mod's attributes. Its tooltip text comes from a
 * description procedure, and finishing eating hands the stack to a use procedure.
 */
package net.mcreator.minigames.item;

import java.util.function.Consumer;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.procedures.GoldenMangoDescriptionProcedure;
import net.mcreator.minigames.procedures.GoldenMangoUsedProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class GoldenMangoItem extends Item {
	public GoldenMangoItem(Item.Properties properties) {
		// Nutrition and saturation are both zero, so eating restores no hunger and only triggers
		// finishUsingItem after a one-second consume time. Each modifier uses ADD_VALUE and
		// applies only in MAINHAND, and each has its own golden_mango_N id; two modifiers with the
		// same id would collide, so keep the ids unique when adding more.
		super(properties.stacksTo(1).fireResistant().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build(), Consumables.defaultFood().consumeSeconds(1f).build()).attributes(ItemAttributeModifiers.builder().add(MinigamesModAttributes.ABILITY_COOLDOWN,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_0"), 400, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.SALVAGE_VALUE,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_1"), 35, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.EFFECT_LENGTH,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_2"), 80, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.EFFECT_LENGTH_2,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_3"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.EFFECT_POTENCY,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_4"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.EFFECT_POTENCY_2,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_5"), 1, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.ABILITY_RANGE,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_6"), 3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(MinigamesModAttributes.EXTRA_DAMAGE,
				new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "golden_mango_7"), 10, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build()));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
		// The base tooltip lines come first, followed by the procedure's text.
		super.appendHoverText(itemstack, context, tooltipDisplay, tooltip, flag);
		MinigamesMod.clientPlayer();
		String _mcreatorTLA;
		_mcreatorTLA = GoldenMangoDescriptionProcedure.execute(itemstack);
		// A null description adds nothing. Otherwise each newline-separated part becomes its own
		// literal tooltip line.
		if (_mcreatorTLA != null) {
			for (String stringLine : _mcreatorTLA.split("\n"))
				tooltip.accept(Component.literal(stringLine));
		}
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The position passed is the entity's current coordinates.
		GoldenMangoUsedProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
		// Returns the stack it was given without calling super, so whether the mango is used up is
		// decided by the procedure.
		return itemstack;
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// The re-equip animation plays only when the slot changed and the two stacks are not
		// equal, so updates within the same slot never replay it.
		return slotChanged && !oldStack.equals(newStack);
	}
}
