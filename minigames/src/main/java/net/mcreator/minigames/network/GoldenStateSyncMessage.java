/*
 * Keeps a client-side record of which entity ids are golden. The server sends an entity id and a
 * flag, and the client handler adds or removes that id in a shared static set on the main thread.
 * isGoldenOnClient answers lookups against the same set. Registration with MinigamesMod happens at
 * common setup.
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
public record GoldenStateSyncMessage(int entityId, boolean isGolden) implements CustomPacketPayload {

    public static final Type<GoldenStateSyncMessage> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("minigames", "golden_state_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, GoldenStateSyncMessage> STREAM_CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buffer, GoldenStateSyncMessage message) -> {
            // Five bytes in all: a 4-byte id and then a 1-byte flag.
            buffer.writeInt(message.entityId());
            buffer.writeBoolean(message.isGolden());
        },
        (RegistryFriendlyByteBuf buffer) -> new GoldenStateSyncMessage(
            buffer.readInt(),
            buffer.readBoolean()
        )
    );

    /**
     * A concurrent key set lets lookups from any thread run alongside the main-thread updates. An
     * id leaves the set only when a message with isGolden false arrives for it.
     */
    private static final Set<Integer> CLIENT_GOLDEN_ENTITIES = ConcurrentHashMap.newKeySet();

    /**
     * Returns false for any id that was never marked, or that was marked and later unmarked.
     */
    public static boolean isGoldenOnClient(int entityId) {
        return CLIENT_GOLDEN_ENTITIES.contains(entityId);
    }

    @Override
    public Type<GoldenStateSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final GoldenStateSyncMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                // Adding an id already present or removing one that is absent changes nothing, so
                // repeated messages are harmless.
                if (message.isGolden()) {
                    CLIENT_GOLDEN_ENTITIES.add(message.entityId());
                } else {
                    CLIENT_GOLDEN_ENTITIES.remove(message.entityId());
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, GoldenStateSyncMessage::handleData);
    }
}
