/*
 * Returns the world's stored p6state value as a double, with no conversion.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayEntityReady6Procedure {
	public static double execute(LevelAccessor world) {
		return MinigamesModVariables.MapVariables.get(world).p6state;
	}
}
