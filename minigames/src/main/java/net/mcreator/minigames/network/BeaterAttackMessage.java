/*
 * Reports a beater attack from client to server. The target id, whether it landed on the beat and
 * a rating string are encoded in a fixed order. On the server the handler queues a call to
 * BeaterHitProcedure.processBeaterHit with the sending player. Registration with MinigamesMod
 * happens during common setup.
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
public record BeaterAttackMessage(
        int targetId,
        boolean onBeat,
        String rating
) implements CustomPacketPayload {
    public static final Type<BeaterAttackMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("minigames", "beater_attack"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BeaterAttackMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, BeaterAttackMessage message) -> {
                // The wire layout is a 4-byte int, a 1-byte boolean, then the length-prefixed
                // string, and the decoder reads them back in that same order.
                buffer.writeInt(message.targetId);
                buffer.writeBoolean(message.onBeat);
                buffer.writeUtf(message.rating);
            },
            (RegistryFriendlyByteBuf buffer) -> new BeaterAttackMessage(
                    buffer.readInt(),
                    buffer.readBoolean(),
                    buffer.readUtf()
            )
    );

    @Override
    public Type<BeaterAttackMessage> type() {
        return TYPE;
    }

    public static void handleData(final BeaterAttackMessage message, final IPayloadContext context) {
        // Only server-bound packets are acted on; a copy arriving at a client does nothing.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // enqueueWork defers the call to the server's main thread instead of running it on the
            // network thread.
            context.enqueueWork(() -> {
                Player player = context.player();
                // Without a player there is no one to credit the hit to, so the message is
                // dropped.
                if (player == null) return;
                BeaterHitProcedure.processBeaterHit(player, message.targetId(), message.onBeat(), message.rating());
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, BeaterAttackMessage::handleData);
    }
}
