/*
 * Returns false only when achievement is exactly -1.0. Any other value returns true, including
 * values that map to an empty title.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayReminderProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).achievement == -1.0) {
			return false;
		} else {
			{
				return true;
			}
		}
	}
}
