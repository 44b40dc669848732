/*
 * Carries one player's account-swap state from server to client and applies it there. The codec
 * turns the six record fields into bytes in a fixed order and back. handleData checks the
 * direction and queues the update for AccountSwapManager.handleClientSync on the main thread.
 * registerMessage hands the type, codec and handler to MinigamesMod during common setup.
 */
package net.mcreator.minigames.network;

import java.util.UUID;

import net.mcreator.minigames.AccountSwapManager;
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
public record AccountSwapSyncMessage(
    UUID playerUUID,
    String swappedName,
    String swappedColor,
    UUID skinOwnerUUID,
    String skinOwnerName,
    boolean isReset
) implements CustomPacketPayload {
    /**
     * Channel id that sender and receiver must both register as "minigames:account_swap_sync" for
     * the payload to be matched.
     */
    public static final Type<AccountSwapSyncMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("minigames", "account_swap_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AccountSwapSyncMessage> STREAM_CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buffer, AccountSwapSyncMessage message) -> {
            buffer.writeUUID(message.playerUUID);
            // Null strings are written as empty strings, so a null name, color or skin owner name
            // arrives on the client as "" rather than null.
            buffer.writeUtf(message.swappedName == null ? "" : message.swappedName);
            buffer.writeUtf(message.swappedColor == null ? "" : message.swappedColor);
            // The skin owner UUID is optional and a presence flag comes first. A null owner costs
            // one false byte and no UUID, and the reader rebuilds null from that flag.
            buffer.writeBoolean(message.skinOwnerUUID != null);
            if (message.skinOwnerUUID != null) {
                buffer.writeUUID(message.skinOwnerUUID);
            }
            buffer.writeUtf(message.skinOwnerName == null ? "" : message.skinOwnerName);
            buffer.writeBoolean(message.isReset);
        },
        (RegistryFriendlyByteBuf buffer) -> {
            // Fields are read in exactly the order they were written; reordering either side would
            // misread every later field.
            UUID playerUUID = buffer.readUUID();
            String swappedName = buffer.readUtf();
            String swappedColor = buffer.readUtf();
            UUID skinOwnerUUID = buffer.readBoolean() ? buffer.readUUID() : null;
            String skinOwnerName = buffer.readUtf();
            boolean isReset = buffer.readBoolean();
            return new AccountSwapSyncMessage(playerUUID, swappedName, swappedColor, skinOwnerUUID, skinOwnerName, isReset);
        }
    );

    @Override
    public Type<AccountSwapSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final AccountSwapSyncMessage message, final IPayloadContext context) {
        // Packets arriving in the server-bound direction are ignored.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                AccountSwapManager.handleClientSync(
                    message.playerUUID(),
                    message.swappedName(),
                    message.swappedColor(),
                    message.skinOwnerUUID(),
                    message.skinOwnerName(),
                    message.isReset()
                );
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, AccountSwapSyncMessage::handleData);
    }
}
