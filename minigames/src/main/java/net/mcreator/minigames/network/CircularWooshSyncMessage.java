/*
 * Tells a client to start a circular woosh effect at a position, with an entity id, size, speed,
 * lifetime in ticks and color. write and read define the byte layout the codec uses. The client
 * handler queues ClientWooshManager.addWoosh with the decoded values. Registration with
 * MinigamesMod happens at common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.client.ClientWooshManager;
import net.minecraft.network.FriendlyByteBuf;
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
public record CircularWooshSyncMessage(double x, double y, double z, int entityId, float size, float speed, int ticks, int color) implements CustomPacketPayload {
    public static final Type<CircularWooshSyncMessage> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("minigames", "circular_woosh_sync")
    );

    /**
     * The codec only delegates to write and read, which take a plain FriendlyByteBuf because no
     * registry access is needed.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CircularWooshSyncMessage> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> write(buffer, message),
            (buffer) -> read(buffer)
    );

    /**
     * The layout is three doubles, one int, two floats, then two ints: 24 + 4 + 8 + 8 = 44 bytes
     * per message.
     */
    public static void write(FriendlyByteBuf buffer, CircularWooshSyncMessage message) {
        buffer.writeDouble(message.x);
        buffer.writeDouble(message.y);
        buffer.writeDouble(message.z);
        buffer.writeInt(message.entityId);
        buffer.writeFloat(message.size);
        buffer.writeFloat(message.speed);
        buffer.writeInt(message.ticks);
        buffer.writeInt(message.color);
    }

    public static CircularWooshSyncMessage read(FriendlyByteBuf buffer) {
        // Arguments are evaluated left to right, so the reads happen in the same order as the
        // writes in write; the record's constructor order must match that sequence.
        return new CircularWooshSyncMessage(
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readInt(), buffer.readFloat(), buffer.readFloat(), buffer.readInt(), buffer.readInt()
        );
    }

    @Override
    public Type<CircularWooshSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(CircularWooshSyncMessage message, IPayloadContext context) {
        // Server-bound copies are ignored, and the effect is added on the client's main thread
        // through enqueueWork.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                ClientWooshManager.addWoosh(
                        message.x(), message.y(), message.z(),
                        message.entityId(), message.size(), message.speed(), message.ticks(), message.color()
                );
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, CircularWooshSyncMessage::handleData);
    }
}
