/*
 * Lets a client announce a left or right punch so the server can replay the matching animation to
 * other players. The server handler runs on the main thread and checks that the sender has the
 * boxing mastery relic and an empty main hand. It then picks an animation id from the isRight flag
 * and sends a PlayPlayerAnimationMessage to every other player in the sender's level. Registration
 * with MinigamesMod happens at common setup.
 */
package net.mcreator.minigames.network;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.procedures.CheckRelicProcedure;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record BoxingPunchMessage(boolean isRight) implements CustomPacketPayload {
    public static final Type<BoxingPunchMessage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("minigames", "boxing_punch"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BoxingPunchMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, BoxingPunchMessage message) -> {
                // The whole body is one boolean byte.
                buffer.writeBoolean(message.isRight);
            },
            (RegistryFriendlyByteBuf buffer) -> new BoxingPunchMessage(buffer.readBoolean())
    );

    @Override
    public Type<BoxingPunchMessage> type() {
        return TYPE;
    }

    public static void handleData(final BoxingPunchMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.SERVERBOUND) {
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player == null) return;

                // getRelicStack is given a fresh boxing mastery stack as the item to look for; an
                // empty result means the player lacks the relic.
                ItemStack relicStack = CheckRelicProcedure.getRelicStack(player,
                        new ItemStack(MinigamesModItems.BOXING_MASTERY.get()));
                // Both conditions must hold. A player who has the relic but holds any item, or is
                // bare-handed without the relic, triggers nothing.
                if (!relicStack.isEmpty() && player.getMainHandItem().isEmpty()) {
                    // For example, isRight true selects "minigames:right_punch" and false selects
                    // "minigames:left_punch".
                    String animationId = message.isRight() ?
                            "minigames:right_punch" :
                            "minigames:left_punch";
                    Level level = player.level();
                    // Only a server level exposes the player list used here, so on any other level
                    // the broadcast is skipped.
                    if (level instanceof ServerLevel serverLevel) {
                        // Show the punch animation to everyone else in the level
                        for (ServerPlayer p : serverLevel.players()) {
                            // A reference comparison skips the puncher. In a level with three
                            // players, two packets go out and the sender is not sent its own
                            // animation.
                            if (p != player) {
                                PacketDistributor.sendToPlayer(p,
                                        new PlayPlayerAnimationMessage(player.getId(), animationId, true, true));
                            }
                        }
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        MinigamesMod.addNetworkMessage(TYPE, STREAM_CODEC, BoxingPunchMessage::handleData);
    }
}
