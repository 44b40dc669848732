/*
 * Signals from client to server that the player missed, and carries no data. On the server the
 * handler queues BeaterHitProcedure.processBeaterMiss for the sending player. registerMessage
 * hooks the type, codec and handler into MinigamesMod at common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.procedures.BeaterHitProcedure;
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
public record BeaterMissMessage() implements CustomPacketPayload {
    public static final Type<BeaterMissMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("minigames", "beater_miss"));

    /**
     * Both halves of the codec are empty, so the payload body is zero bytes and the message is
     * told apart only by its type id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BeaterMissMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, BeaterMissMessage message) -> {
            },
            (RegistryFriendlyByteBuf buffer) -> new BeaterMissMessage()
    );

    @Override
    public Type<BeaterMissMessage> type() {
        return TYPE;
    }

    public static void handleData(final BeaterMissMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // enqueueWork moves the call onto the server's main thread, away from the network
            // thread.
            context.enqueueWork(() -> {
                Player player = context.player();
                // When there is no player, the miss is ignored.
                if (player != null) {
                    BeaterHitProcedure.processBeaterMiss(player);
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, BeaterMissMessage::handleData);
    }
}
