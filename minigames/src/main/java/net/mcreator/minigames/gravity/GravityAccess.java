package net.mcreator.minigames.gravity;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.Direction;

/**
 * Reads a player's gravity direction, kept in the player variables (saved and synced to clients) as "gravityDirection"
 * (a direction name: down, up, north, south, west, east). Down when unset or unknown.
 */
public final class GravityAccess {
	private GravityAccess() {
	}

	public static Direction getGravity(Player player) {
		if (player == null)
			return Direction.DOWN;
		// Direction.byName gives null for a name it doesn't know, so any unrecognised value falls
		// back to DOWN.
		Direction gravity = Direction.byName(player.getData(MinigamesModVariables.PLAYER_VARIABLES).gravityDirection);
		return gravity == null ? Direction.DOWN : gravity;
	}
}
