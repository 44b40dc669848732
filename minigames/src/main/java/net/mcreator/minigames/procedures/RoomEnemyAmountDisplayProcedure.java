/*
 * Reports whether the room enemy counter should show: only while a dungeon run is active and the
 * current room type is exactly "fight".
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class RoomEnemyAmountDisplayProcedure {
	public static boolean execute(LevelAccessor world) {
		if (MinigamesModVariables.MapVariables.get(world).playingDungeons && MinigamesModVariables.MapVariables.get(world).currentRoomType.equals("fight"))
			return true;
		return false;
	}
}
