/*
 * Finds a relic a player carries by looking only in two fixed inventory slots and matching the
 * item type, ignoring components and count.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.Entity;

public class CheckRelicProcedure {
	// The two inventory slots that hold the player's relics
	private static final int[] RELIC_SLOTS = {34, 35};

	/**
	 * True only for a player who holds a matching stack in one of the relic slots.
	 */
	public static boolean execute(Entity entity, ItemStack relic) {
		return entity instanceof Player player && !getRelicStack(player, relic).isEmpty();
	}

	public static ItemStack getRelicStack(Player player, ItemStack relic) {
		if (player == null || relic == null || relic.isEmpty())
			return ItemStack.EMPTY;
		Inventory inventory = player.getInventory();
		for (int slot : RELIC_SLOTS) {
			ItemStack stack = inventory.getItem(slot);
			// Returns the live inventory stack, not a copy, so changing it changes the player's
			// item; slot 34 wins when both slots match.
			if (!stack.isEmpty() && stack.is(relic.getItem()))
				return stack;
		}
		return ItemStack.EMPTY;
	}
}
