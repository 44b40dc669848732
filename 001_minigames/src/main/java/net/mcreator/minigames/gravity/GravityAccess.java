package net.mcreator.minigames.gravity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.core.Direction;

/**
 * Reads a player's gravity direction, kept in the player's persistent data under "gravityDirection"
 * (a direction name: down, up, north, south, west, east). Down when unset.
 */
public final class GravityAccess {
	private GravityAccess() {
	}

	public static Direction getGravity(Player player) {
		if (player == null)
			return Direction.DOWN;
		Direction gravity = Direction.byName(player.getPersistentData().getStringOr("gravityDirection", "down"));
		return gravity == null ? Direction.DOWN : gravity;
	}
}
