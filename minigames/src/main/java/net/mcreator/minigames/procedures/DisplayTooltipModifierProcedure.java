/*
 * Returns true only for achievement 43 or 39, the same two numbers DisplayThunderProcedure gives
 * nonzero values.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayTooltipModifierProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).achievement == 43.0 || MinigamesModVariables.MapVariables.get(world).achievement == 39.0) {
			return true;
		} else {
			{
				return false;
			}
		}
	}
}
