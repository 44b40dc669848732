/*
 * Item that, on every inventory tick, runs the default Item tick first and then passes the server
 * level, the holding entity and its own stack to ExplorersCharmTickProcedure.
 */
package net.mcreator.minigames.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Entity;
import net.minecraft.server.level.ServerLevel;

import net.mcreator.minigames.procedures.ExplorersCharmTickProcedure;

import javax.annotation.Nullable;

public class ExplorersCharmItem extends Item {
	public ExplorersCharmItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, ServerLevel world, Entity entity, @Nullable EquipmentSlot equipmentSlot) {
		super.inventoryTick(itemstack, world, entity, equipmentSlot);
		// Runs after the base tick; the equipment slot is not passed on and may be null.
		ExplorersCharmTickProcedure.execute(world, entity, itemstack);
	}
}
