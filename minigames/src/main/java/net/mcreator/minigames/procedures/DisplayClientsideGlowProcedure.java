/*
 * Makes an entity glow on clients only, for a given duration and color. On the client it adds or
 * removes the glow in ClientGlowManager directly. On the server it sends a ClientGlowSyncMessage,
 * either to the source entity alone when that is a server player or to everyone tracking the
 * target. The overloads fill in the world, position or source from the target, or pass no source
 * at all.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.client.ClientGlowManager;
import net.mcreator.minigames.network.ClientGlowSyncMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.network.PacketDistributor;

public class DisplayClientsideGlowProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity sourceEntity, Entity targetEntity, double duration,
			String colorHex) {
		if (targetEntity == null)
			return;
		// Duration is rounded, so 0.4 becomes 0 and 2.6 becomes 3.
		int normalizedDuration = (int) Math.round(duration);
		int color = ClientGlowManager.parseColor(colorHex);

		if (world != null && world.isClientSide()) {
			// On the client, a rounded duration of zero or less clears the glow instead of adding
			// one.
			if (normalizedDuration <= 0)
				ClientGlowManager.removeGlow(targetEntity.getId());
			else
				ClientGlowManager.addGlow(targetEntity.getId(), color, normalizedDuration);
			return;
		}

		// This check catches a null world on the client: the target's own level decides, and
		// nothing is sent from the client.
		if (targetEntity.level().isClientSide())
			return;
		ClientGlowSyncMessage syncMessage = new ClientGlowSyncMessage(targetEntity.getId(), color, normalizedDuration);
		// A server-player source makes the glow private to that player. Otherwise everyone
		// tracking the target, and the target itself, sees it.
		if (sourceEntity instanceof ServerPlayer serverPlayer)
			PacketDistributor.sendToPlayer(serverPlayer, syncMessage);
		else
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(targetEntity, syncMessage);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double duration, String colorHex) {
		// No source is passed, so the glow goes to everyone tracking the entity.
		execute(world, x, y, z, null, entity, duration, colorHex);
	}

	public static void execute(Entity sourceEntity, Entity targetEntity, double duration, String colorHex) {
		if (targetEntity == null)
			return;
		// The world and position come from the target's own level and coordinates.
		execute(targetEntity.level(), targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(), sourceEntity, targetEntity, duration, colorHex);
	}

	public static void execute(LevelAccessor world, Entity sourceEntity, Entity targetEntity, double duration, String colorHex) {
		if (targetEntity == null)
			return;
		execute(world, targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(), sourceEntity, targetEntity, duration, colorHex);
	}

	public static void execute(Entity entity, double duration, String colorHex) {
		if (entity == null)
			return;
		execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), null, entity, duration, colorHex);
	}

	public static void execute(LevelAccessor world, Entity entity, double duration, String colorHex) {
		if (entity == null)
			return;
		execute(world, entity.getX(), entity.getY(), entity.getZ(), null, entity, duration, colorHex);
	}
}
