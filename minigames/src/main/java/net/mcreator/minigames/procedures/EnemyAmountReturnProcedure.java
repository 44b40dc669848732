/*
 * Returns the alive and starting enemy counts from map variables as whole numbers, for example
 * "3/10".
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class EnemyAmountReturnProcedure {
	public static String execute(LevelAccessor world) {
		return new java.text.DecimalFormat("##").format(MinigamesModVariables.MapVariables.get(world).aliveEnemies) + "/"
				+ new java.text.DecimalFormat("##").format(MinigamesModVariables.MapVariables.get(world).startingEnemies);
	}
}
