/*
 * Returns true while winAnimationState is below 7.0, and false once it reaches 7.0 or more.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayBlankActuallyBlankProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).winAnimationState < 7.0) {
			return true;
		} else {
			{
				return false;
			}
		}
	}
}
