/*
 * Swaps the chosen parts of two players' accounts by passing one flag each for class, effects,
 * hearts, inventory, name and skin to the swap manager.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.AccountSwapManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SwapAccountProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity target, boolean swapClass, boolean swapPotionEffects, boolean swapHearts, boolean swapInventory, boolean swapName, boolean swapSkin) {
		// Only the server performs the swap, and a null or client world does nothing.
		if (world == null || world.isClientSide())
			return;
		if (entity == null || target == null)
			return;
		// If either side is not a server player, nothing is swapped.
		if (entity instanceof ServerPlayer player1 && target instanceof ServerPlayer player2)
			AccountSwapManager.swapAccounts(world, player1, player2, swapClass, swapPotionEffects, swapHearts, swapInventory, swapName, swapSkin);
	}
}
