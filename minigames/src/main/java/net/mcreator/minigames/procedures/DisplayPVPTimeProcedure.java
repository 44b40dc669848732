/*
 * Returns the inverse of achievementHunterMode: true when that mode is off, and false when it is
 * on.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayPVPTimeProcedure {
	public static boolean execute(LevelAccessor world) {
		if (!MinigamesModVariables.MapVariables.get(world).achievementHunterMode) {
			return true;
		} else {
			{
				return false;
			}
		}
	}
}
