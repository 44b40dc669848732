/*
 * Returns the world's stored p3state value as a double, with no conversion.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplayEntityReady3Procedure {
	public static double execute(LevelAccessor world) {
		return MinigamesModVariables.MapVariables.get(world).p3state;
	}
}
