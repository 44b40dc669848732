/*
 * Shows a circular woosh effect at a point or following an entity. On the client it goes straight
 * to ClientWooshManager. On the server the same normalized values are packed into a
 * CircularWooshSyncMessage and sent either to players tracking the entity (and the entity itself)
 * or to players within 64 blocks of the point. The shorter overloads take the position from the
 * entity.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.client.ClientGlowManager;
import net.mcreator.minigames.client.ClientWooshManager;
import net.mcreator.minigames.network.CircularWooshSyncMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.network.PacketDistributor;

public class DisplayCircularWooshProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double size, double speed, double duration,
			String colorHex) {
		// A null world falls back to the entity's level. With neither a world nor an entity there
		// is nothing to do.
		if (world == null) {
			if (entity == null)
				return;
			world = entity.level();
		}
		double posX = x;
		double posY = y;
		double posZ = z;
		// A position of exactly (0, 0, 0) with an entity present counts as "no position", so the
		// entity's coordinates are used instead.
		if (entity != null && posX == 0.0 && posY == 0.0 && posZ == 0.0) {
			posX = entity.getX();
			posY = entity.getY();
			posZ = entity.getZ();
		}
		// Values of zero or below fall back to defaults of size 2.5 and speed 1.0.
		float normalizedSize = size > 0 ? (float) size : 2.5f;
		float normalizedSpeed = speed > 0 ? (float) speed : 1.0f;
		// Duration is rounded to a whole number, so 7.6 becomes 8, and zero or below becomes 15.
		int normalizedDuration = duration > 0 ? (int) Math.round(duration) : 15;
		int color = ClientGlowManager.parseColor(colorHex);
		// -1 marks that there is no entity to follow.
		int targetId = entity != null ? entity.getId() : -1;

		// On the client the effect is added locally and nothing is sent.
		if (world.isClientSide()) {
			ClientWooshManager.addWoosh(posX, posY, posZ, targetId, normalizedSize, normalizedSpeed, normalizedDuration, color);
			return;
		}

		CircularWooshSyncMessage syncMessage = new CircularWooshSyncMessage(posX, posY, posZ, targetId, normalizedSize, normalizedSpeed, normalizedDuration,
				color);
		if (entity != null) {
			// With an entity, everyone tracking it receives the message, plus the entity itself if
			// it is a player.
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, syncMessage);
		} else if (world instanceof ServerLevel serverLevel) {
			// With no entity, only players within 64 blocks of the point receive it.
			PacketDistributor.sendToPlayersNear(serverLevel, null, posX, posY, posZ, 64.0, syncMessage);
		}
	}

	public static void execute(Entity entity, double size, double speed, double duration, String colorHex) {
		if (entity == null)
			return;
		execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, size, speed, duration, colorHex);
	}

	public static void execute(LevelAccessor world, Entity entity, double size, double speed, double duration, String colorHex) {
		if (entity == null)
			return;
		execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, size, speed, duration, colorHex);
	}
}
