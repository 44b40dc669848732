/*
 * Starts a visual trail behind an entity with the given fade, clone duration, opacity, tick count
 * and colour. On the client the trail starts directly in ClientPlayerTrailManager. On the server
 * the same parameters are packed into a PlayerTrailMessage keyed by the entity id and sent to the
 * clients that should draw it.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.client.ClientPlayerTrailManager;
import net.mcreator.minigames.network.PlayerTrailMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerTrailProcedure {
	public static void execute(LevelAccessor world, Entity entity, boolean fadeOut, double cloneDuration, double opacity, double ticks, String color) {
		if (entity == null)
			return;

		// A null world falls back to the entity's own level.
		if (world == null) {
			world = entity.level();
		}

		// A null or blank colour defaults to "rainbow".
		if (color == null || color.isBlank()) {
			color = "rainbow";
		}

		// The client side needs no network message, so it starts the trail locally and stops here.
		if (world.isClientSide()) {
			ClientPlayerTrailManager.startTrail(entity.getId(), fadeOut, cloneDuration, opacity, ticks, color);
			return;
		}

		PlayerTrailMessage message = new PlayerTrailMessage(entity.getId(), fadeOut, cloneDuration, opacity, ticks, color);

		if (entity != null) {
			// Reaches every player tracking the entity, plus the entity itself when it is a server
			// player.
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, message);
		} else if (world instanceof ServerLevel serverLevel) {
			PacketDistributor.sendToPlayersNear(serverLevel, null, entity.getX(), entity.getY(), entity.getZ(), 64, message);
		}
	}

	/**
	 * Convenience overload that uses the entity's own level; a null entity does nothing.
	 */
	public static void execute(Entity entity, boolean fadeOut, double cloneDuration, double opacity, double ticks, String color) {
		if (entity != null) {
			execute(entity.level(), entity, fadeOut, cloneDuration, opacity, ticks, color);
		}
	}
}
