/*
 * Puts the item on a player's cooldown for the given ticks, truncated to int; non-players, null or
 * empty stacks and non-positive durations are ignored.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Entity;

public class ApplyCooldownProcedure {
	public static void execute(Entity entity, ItemStack itemstack, double ticks) {
		if (entity instanceof Player _player && itemstack != null && !itemstack.isEmpty() && ticks > 0)
			_player.getCooldowns().addCooldown(itemstack, (int) ticks);
	}
}
