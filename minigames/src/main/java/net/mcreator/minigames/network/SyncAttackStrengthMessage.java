/*
 * Sets the local player's attack strength ticker to a value chosen by the server. The single int
 * is encoded as 4 bytes. In the client-bound direction the work is queued onto the client thread,
 * where context.player() supplies the player and the value is written through
 * LivingEntityAccessor. registerMessage registers the payload during common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.mixin.LivingEntityAccessor;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record SyncAttackStrengthMessage(int ticker) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<SyncAttackStrengthMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("minigames", "sync_attack_strength"));
	public static final StreamCodec<RegistryFriendlyByteBuf, SyncAttackStrengthMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SyncAttackStrengthMessage message) -> {
		buffer.writeInt(message.ticker());
	}, (RegistryFriendlyByteBuf buffer) -> new SyncAttackStrengthMessage(buffer.readInt()));

	@Override
	public CustomPacketPayload.Type<SyncAttackStrengthMessage> type() {
		return TYPE;
	}

	public static void handleData(final SyncAttackStrengthMessage message, final IPayloadContext context) {
		// Serverbound copies of this payload are ignored, so a client cannot set its own ticker
		// through it.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> {
				Player player = context.player();
				// The value is written only if the player object implements LivingEntityAccessor;
				// otherwise the packet has no effect.
				if (player instanceof LivingEntityAccessor accessor) {
					accessor.setAttackStrengthTicker(message.ticker());
				}
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, SyncAttackStrengthMessage::handleData);
	}
}
