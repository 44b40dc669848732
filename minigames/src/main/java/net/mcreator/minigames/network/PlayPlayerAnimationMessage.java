/*
 * Server-to-client payload carrying a player's entity id, an animation name and two flags,
 * registered at common setup. On the client the handler writes these three values into that
 * player's persistent data under fixed keys; the packet itself plays nothing and only stores them.
 */
package net.mcreator.minigames.network;

import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.Identifier;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.nbt.CompoundTag;

import net.mcreator.minigames.MinigamesMod;

/**
 * Tells a client to play (or, with an empty id, stop) a player animation on the player with the given entity id.
 */
@EventBusSubscriber
public record PlayPlayerAnimationMessage(int playerId, String animation, boolean override, boolean firstPerson) implements CustomPacketPayload {
	public static final Type<PlayPlayerAnimationMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath(MinigamesMod.MODID, "play_player_animation"));
	/**
	 * Java evaluates constructor arguments left to right, which keeps the reads in the same order
	 * as the writes: int id, string, then the two booleans.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PlayPlayerAnimationMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayPlayerAnimationMessage message) -> {
		// A plain int rather than a VarInt, so the id always takes four bytes.
		buffer.writeInt(message.playerId());
		buffer.writeUtf(message.animation());
		buffer.writeBoolean(message.override());
		buffer.writeBoolean(message.firstPerson());
	}, (RegistryFriendlyByteBuf buffer) -> new PlayPlayerAnimationMessage(buffer.readInt(), buffer.readUtf(), buffer.readBoolean(), buffer.readBoolean()));

	@Override
	public Type<PlayPlayerAnimationMessage> type() {
		return TYPE;
	}

	public static void handleData(final PlayPlayerAnimationMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> {
				// Skips the update when there is no client player or the id is not a loaded
				// Player, for example one outside tracking range.
				if (context.player() != null && context.player().level().getEntity(message.playerId()) instanceof Player player) {
					// Only the client's copy of the entity changes here; nothing is sent back to
					// the server.
					CompoundTag data = player.getPersistentData();
					data.putString("PlayerCurrentAnimation", message.animation());
					data.putBoolean("OverrideCurrentAnimation", message.override());
					data.putBoolean("FirstPersonAnimation", message.firstPerson());
				}
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, PlayPlayerAnimationMessage::handleData);
	}
}
