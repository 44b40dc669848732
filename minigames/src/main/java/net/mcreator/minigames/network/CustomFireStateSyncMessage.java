/*
 * Sends an entity's custom fire color from server to client. The entity id and an ARGB color int
 * are encoded as two ints. The client handler queues CustomFireHelper.handleClientSync with them
 * on the main thread. Registration with MinigamesMod happens at common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.CustomFireHelper;
import net.mcreator.minigames.MinigamesMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record CustomFireStateSyncMessage(int entityId, int fireColorARGB) implements CustomPacketPayload {

    public static final Type<CustomFireStateSyncMessage> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("minigames", "custom_fire_state_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CustomFireStateSyncMessage> STREAM_CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buffer, CustomFireStateSyncMessage message) -> {
            // Eight bytes in all: the entity id first, then the color, matching the decoder's read
            // order.
            buffer.writeInt(message.entityId());
            // The color travels as one int without any checks; its meaning is left to
            // CustomFireHelper.
            buffer.writeInt(message.fireColorARGB());
        },
        (RegistryFriendlyByteBuf buffer) -> new CustomFireStateSyncMessage(buffer.readInt(), buffer.readInt())
    );

    @Override
    public Type<CustomFireStateSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final CustomFireStateSyncMessage message, final IPayloadContext context) {
        // Packets travelling server-bound are dropped.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                CustomFireHelper.handleClientSync(message.entityId(), message.fireColorARGB());
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, CustomFireStateSyncMessage::handleData);
    }
}
