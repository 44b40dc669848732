/*
 * Carries a request from the server to the client to start a visual trail on one entity. The codec
 * writes the six record fields in a fixed order. handleData passes them on the client thread to
 * ClientPlayerTrailManager.startTrail. If that queued work throws, the connection is closed with
 * the exception message as the reason. registerMessage adds the payload during common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.client.ClientPlayerTrailManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record PlayerTrailMessage(int entityId, boolean fadeOut, double cloneDuration, double opacity, double ticks, String color) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PlayerTrailMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("minigames", "player_trail"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerTrailMessage> STREAM_CODEC = StreamCodec.of(
        (buffer, message) -> {
            buffer.writeInt(message.entityId);
            buffer.writeBoolean(message.fadeOut);
            buffer.writeDouble(message.cloneDuration);
            buffer.writeDouble(message.opacity);
            buffer.writeDouble(message.ticks);
            // A null color is sent as an empty string, so the receiver gets "" and never null. The
            // reader below takes the fields in exactly the write order: int, boolean, three
            // doubles, then the string.
            buffer.writeUtf(message.color != null ? message.color : "");
        },
        buffer -> new PlayerTrailMessage(buffer.readInt(), buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readUtf())
    );

    @Override
    public CustomPacketPayload.Type<PlayerTrailMessage> type() {
        return TYPE;
    }

    public static void handleData(final PlayerTrailMessage message, final IPayloadContext context) {
        // Only the client-bound direction is handled; anything sent toward the server is dropped.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> { 
                ClientPlayerTrailManager.startTrail(message.entityId, message.fadeOut, message.cloneDuration, message.opacity, message.ticks, message.color); 
            }).exceptionally(e -> { 
                context.connection().disconnect(Component.literal(e.getMessage())); 
                return null; 
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, PlayerTrailMessage::handleData);
    }
}
