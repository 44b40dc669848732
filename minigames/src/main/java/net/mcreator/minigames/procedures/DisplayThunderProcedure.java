/*
 * Returns 3.0 when achievement is 39, 4.0 when it is 43, and 0 for every other value.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayThunderProcedure {
	public static double execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).achievement == 39.0) {
			return 3.0;
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 43.0) {
			return 4.0;
		} else {
			return 0;
		}
	}
}
