/*
 * Resets an entity's identity through AccountSwapManager, optionally with its inventory, on the
 * server only; a null world or a client-side call returns without effect.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.AccountSwapManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ResetIdentitiesProcedure {
	public static void execute(LevelAccessor world, Entity entity, boolean resetInventory) {
		if (world == null || world.isClientSide())
			return;
		AccountSwapManager.resetIdentity(world, entity, resetInventory);
	}
}
