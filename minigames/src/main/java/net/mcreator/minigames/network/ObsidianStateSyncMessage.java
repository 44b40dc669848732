/*
 * Keeps a client-side set of entity ids that are currently in the obsidian state, filled from
 * server-to-client packets. The server sends an id with a flag. handleData runs on the client
 * thread and adds the id when the flag is true and removes it otherwise. isObsidianOnClient
 * answers lookups against that same set. registerMessage adds the payload to the mod's network
 * registration during common setup.
 */
package net.mcreator.minigames.network;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
public record ObsidianStateSyncMessage(int entityId, boolean isObsidian) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ObsidianStateSyncMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("minigames", "obsidian_state_sync"));
    /**
     * On the wire this is a 4-byte int id followed by one boolean byte, and the decoder reads them
     * back in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ObsidianStateSyncMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
        buffer.writeInt(message.entityId);
        buffer.writeBoolean(message.isObsidian);
    }, buffer -> new ObsidianStateSyncMessage(buffer.readInt(), buffer.readBoolean()));

    /**
     * A concurrent key set, so isObsidianOnClient can read it without a lock while handleData
     * changes it. An id that was never added, or was removed, reads as false.
     */
    private static final Set<Integer> CLIENT_OBSIDIAN_ENTITIES = ConcurrentHashMap.newKeySet();

    public static boolean isObsidianOnClient(int entityId) {
        return CLIENT_OBSIDIAN_ENTITIES.contains(entityId);
    }

    @Override
    public CustomPacketPayload.Type<ObsidianStateSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final ObsidianStateSyncMessage message, final IPayloadContext context) {
        // Packets travelling toward the server are ignored, so only the server can change this
        // set.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                if (message.isObsidian) {
                    CLIENT_OBSIDIAN_ENTITIES.add(message.entityId);
                } else {
                    CLIENT_OBSIDIAN_ENTITIES.remove(message.entityId);
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, ObsidianStateSyncMessage::handleData);
    }
}
