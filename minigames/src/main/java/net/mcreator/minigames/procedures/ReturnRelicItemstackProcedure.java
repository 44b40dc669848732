/*
 * Returns the player's stack of the given relic via CheckRelicProcedure; non-players and a null
 * entity get ItemStack.EMPTY.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Entity;

public class ReturnRelicItemstackProcedure {
	public static ItemStack execute(Entity entity, ItemStack relic) {
		if (entity instanceof Player player)
			return CheckRelicProcedure.getRelicStack(player, relic);
		return ItemStack.EMPTY;
	}
}
