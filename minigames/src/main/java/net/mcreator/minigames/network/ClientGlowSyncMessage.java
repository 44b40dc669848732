/*
 * Syncs a glow effect for one entity from server to client. The entity id, color and duration in
 * ticks travel as three ints. Depending on the duration, the client handler either adds the glow
 * or removes it through ClientGlowManager. Registration with MinigamesMod happens at common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.client.ClientGlowManager;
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
public record ClientGlowSyncMessage(int entityId, int color, int ticks) implements CustomPacketPayload {

    public static final Type<ClientGlowSyncMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("minigames", "client_glow_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientGlowSyncMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, ClientGlowSyncMessage message) -> {
                // Three 4-byte ints, 12 bytes in all, are read back in the same order.
                buffer.writeInt(message.entityId());
                buffer.writeInt(message.color());
                buffer.writeInt(message.ticks());
            },
            (RegistryFriendlyByteBuf buffer) -> new ClientGlowSyncMessage(
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt()
            )
    );

    @Override
    public Type<ClientGlowSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final ClientGlowSyncMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            // The update runs on the client's main thread rather than the network thread.
            context.enqueueWork(() -> {
                // A non-positive duration clears the glow
                if (message.ticks() <= 0) {
                    // For example, ticks 0 or -1 removes the glow whatever the color, while ticks
                    // 40 adds it with the sent color for 40 ticks.
                    ClientGlowManager.removeGlow(message.entityId());
                } else {
                    ClientGlowManager.addGlow(message.entityId(), message.color(), message.ticks());
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, ClientGlowSyncMessage::handleData);
    }
}
