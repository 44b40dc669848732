/*
 * Second entry point that forwards every argument unchanged to the single-account swap procedure,
 * so both names behave the same.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SwapAccountsProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity target, boolean swapClass, boolean swapPotionEffects, boolean swapHearts, boolean swapInventory, boolean swapName,
			boolean swapSkin) {
		SwapAccountProcedure.execute(world, entity, target, swapClass, swapPotionEffects, swapHearts, swapInventory, swapName, swapSkin);
	}
}
