/*
 * Handles right-click with the teleporter. If a hovered teammate other than the user exists, it
 * starts the item cooldown, plays an enderman teleport sound at both spots, then swaps the two
 * entities' positions. Both positions are captured before any movement, so the second teleport
 * still uses the teammate's original spot.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class TeleporterRightclickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		Entity target = ReturnHoveredTeammateProcedure.execute(world, entity);
		// A missing teammate, or the user hovering themself, ends the call before any cooldown is
		// applied.
		if (target == null || target == entity)
			return;
		ApplyCooldownProcedure.execute(entity, itemstack, GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown"));
		Vec3 userPos = entity.position();
		Vec3 victimPos = target.position();
		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// On the server the sound is played at the teammate's block position for nearby
				// players, while on the client it plays only locally.
				_level.playSound(null, BlockPos.containing(victimPos.x(), victimPos.y(), victimPos.z()),
						BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.enderman.teleport")), SoundSource.PLAYERS, 1, 1.2f);
			} else {
				_level.playLocalSound(victimPos.x(), victimPos.y(), victimPos.z(),
						BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.enderman.teleport")), SoundSource.PLAYERS, 1, 1.2f, false);
			}
		}
		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// The second sound uses the passed x, y, z as the user's spot rather than the
				// captured user position.
				_level.playSound(null, BlockPos.containing(x, y, z),
						BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.enderman.teleport")), SoundSource.PLAYERS, 1, 1.2f);
			} else {
				_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.enderman.teleport")), SoundSource.PLAYERS, 1, 1.2f, false);
			}
		}
		target.teleportTo(userPos.x(), userPos.y(), userPos.z());
		// Server players also get a connection teleport that keeps their current rotation and
		// sends the new position to their client.
		if (target instanceof ServerPlayer _serverPlayer)
			_serverPlayer.connection.teleport(userPos.x(), userPos.y(), userPos.z(), target.getYRot(), target.getXRot());
		entity.teleportTo(victimPos.x(), victimPos.y(), victimPos.z());
		if (entity instanceof ServerPlayer _serverPlayer)
			_serverPlayer.connection.teleport(victimPos.x(), victimPos.y(), victimPos.z(), entity.getYRot(), entity.getXRot());
	}
}
