/*
 * Mirrors the world's headStart flag, returning true exactly when that flag is set and false
 * otherwise.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayHeadStartProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).headStart) {
			return true;
		} else {
			{
				return false;
			}
		}
	}
}
