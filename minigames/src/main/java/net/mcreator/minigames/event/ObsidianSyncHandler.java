/*
 * Keeps clients informed of which living entities have the Obsidianification and Golden effects,
 * sending messages keyed by runtime entity id. When either effect is added, the value true goes to
 * every player in the entity's dimension; when it is removed or expires, false goes out the same
 * way. A player who starts tracking an entity that already has an effect is sent true for it,
 * which covers clients that were not tracking it when the effect was added.
 */
package net.mcreator.minigames.event;

import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.network.GoldenStateSyncMessage;
import net.mcreator.minigames.network.ObsidianStateSyncMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class ObsidianSyncHandler {

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance effect = event.getEffectInstance();
        // Each effect event carries one effect instance, so at most one of the two branches in
        // this method sends.
        if (effect != null && effect.is(MinigamesModMobEffects.OBSIDIANIFICATION)) {
            LivingEntity entity = event.getEntity();
            if (entity != null && entity.level() instanceof ServerLevel serverLevel) {
                PacketDistributor.sendToPlayersInDimension(serverLevel, new ObsidianStateSyncMessage(entity.getId(), true));
            }
        }
        if (effect != null && effect.is(MinigamesModMobEffects.GOLDEN) && event.getEntity().level() instanceof ServerLevel serverLevel)
            PacketDistributor.sendToPlayersInDimension(serverLevel, new GoldenStateSyncMessage(event.getEntity().getId(), true));
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        MobEffectInstance effect = event.getEffectInstance();
        // Both Remove and Expired send false, because the effect can end either by being removed
        // or by running out, and each way fires only its own event.
        if (effect != null && effect.is(MinigamesModMobEffects.OBSIDIANIFICATION)) {
            LivingEntity entity = event.getEntity();
            if (entity != null && entity.level() instanceof ServerLevel serverLevel) {
                PacketDistributor.sendToPlayersInDimension(serverLevel, new ObsidianStateSyncMessage(entity.getId(), false));
            }
        }
        if (effect != null && effect.is(MinigamesModMobEffects.GOLDEN) && event.getEntity().level() instanceof ServerLevel serverLevel)
            PacketDistributor.sendToPlayersInDimension(serverLevel, new GoldenStateSyncMessage(event.getEntity().getId(), false));
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        MobEffectInstance effect = event.getEffectInstance();
        if (effect != null && effect.is(MinigamesModMobEffects.OBSIDIANIFICATION)) {
            LivingEntity entity = event.getEntity();
            if (entity != null && entity.level() instanceof ServerLevel serverLevel) {
                PacketDistributor.sendToPlayersInDimension(serverLevel, new ObsidianStateSyncMessage(entity.getId(), false));
            }
        }
        if (effect != null && effect.is(MinigamesModMobEffects.GOLDEN) && event.getEntity().level() instanceof ServerLevel serverLevel)
            PacketDistributor.sendToPlayersInDimension(serverLevel, new GoldenStateSyncMessage(event.getEntity().getId(), false));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only the tracking player is messaged here, and an entity with both effects produces two
        // messages.
        if (event.getTarget() instanceof LivingEntity living) {
            if (living.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION)) {
                if (event.getEntity() instanceof ServerPlayer player) {
                    PacketDistributor.sendToPlayer(player, new ObsidianStateSyncMessage(living.getId(), true));
                }
            }
            if (living.hasEffect(MinigamesModMobEffects.GOLDEN) && event.getEntity() instanceof ServerPlayer player)
                PacketDistributor.sendToPlayer(player, new GoldenStateSyncMessage(living.getId(), true));
        }
    }
}
