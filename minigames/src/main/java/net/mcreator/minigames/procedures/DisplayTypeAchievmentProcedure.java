/*
 * Returns false only when achivementTypeTimer equals exactly 295.0, and true for any other value.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayTypeAchievmentProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).achivementTypeTimer == 295.0) {
			return false;
		} else {
			{
				return true;
			}
		}
	}
}
