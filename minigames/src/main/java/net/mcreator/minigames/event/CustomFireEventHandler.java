/*
 * Supports a custom fire system whose state is kept in CustomFireHelper's in-memory map, with a
 * persistent-data backup under CustomFire_* keys. On incoming damage, fire hits on dungeon
 * entities are rate-limited. On-fire tick damage for an entity with custom fire data is cancelled
 * and re-issued with the stored amount and source, and a helper flag lets that re-issued hit pass
 * straight through this handler. Each tick, an entity that has stopped burning has its custom fire
 * state cleared, by id on the client and through CustomFireHelper.clearFire on the server. A
 * player who starts tracking a burning entity with a non-zero custom colour is sent that colour.
 */
package net.mcreator.minigames.event;

import java.util.UUID;

import net.mcreator.minigames.CustomFireHelper;
import net.mcreator.minigames.network.CustomFireStateSyncMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class CustomFireEventHandler {

    /**
     * Highest priority makes this listener run before the event's other listeners, so the cooldown
     * and the replacement decide first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // The flag is set only around the hurtServer call at the end of this method, so the damage
        // event that call raises returns here instead of being cancelled and re-issued again,
        // which would recurse.
        if (CustomFireHelper.isHandlingCustomDamage())
            return;

        LivingEntity living = event.getEntity();

        // Apply soul fire color if the entity touches soul fire
        if (CustomFireHelper.isTouchingSoulFire(living)) {
            CustomFireHelper.setSoulFireColor(living);
        }

        // Fire damage cooldown for dungeon entities
        boolean isFire = event.getSource().is(DamageTypeTags.IS_FIRE);

        if (isFire) {
            if (CustomFireHelper.isDungeonEntity(living)) {
                long gameTime = living.level().getGameTime();
                // A missing timestamp reads as -100, so an entity's first fire hit gives gameTime
                // + 100, which is at least 100 and passes the 20-tick check.
                long lastFireHurt = living.getPersistentData().getLongOr("LastFireHurtTick", -100L);

                // Cancel if hit within the last 1 second (20 ticks)
                if (gameTime - lastFireHurt < 20) {
                    event.setCanceled(true);
                    return;
                }

                // Update timestamp
                living.getPersistentData().putLong("LastFireHurtTick", gameTime);
            }
        }

        // Only ON_FIRE, the burning-over-time damage, is replaced. Other fire damage types leave
        // here with their original amount.
        if (!event.getSource().is(DamageTypes.ON_FIRE))
            return;

        // Server-side damage handling
        if (living.level() instanceof ServerLevel serverLevel) {

            // Check Map First, then NBT Fallback
            CustomFireHelper.FireData data = CustomFireHelper.getFireData(living.getId());
            // These defaults stand for "no custom fire". They stay in place when neither the map
            // nor the persistent data has an entry.
            double customDamage = 0.0;
            java.util.UUID sourceUuid = null;
            int sourceId = -1;
            boolean hasCustomFire = false;

            if (data != null) {
                // Got it from memory cache
                customDamage = data.damage();
                sourceUuid = data.sourceUuid();
                sourceId = data.sourceId();
                hasCustomFire = true;
            } else {
                // Check NBT Backup
                if (living.getPersistentData().contains("CustomFire_Damage")) {
                    customDamage = living.getPersistentData().getDoubleOr("CustomFire_Damage", 0.0);
                    // A UUID string that fails to parse is ignored and sourceUuid stays null, so
                    // the source lookup below falls back to the stored numeric id.
                    String uuidStr = living.getPersistentData().getStringOr("CustomFire_SourceUUID", "");
                    if (!uuidStr.isEmpty()) {
                        try {
                            sourceUuid = java.util.UUID.fromString(uuidStr);
                        } catch (Exception e) {
                        }
                    }
                    sourceId = living.getPersistentData().getIntOr("CustomFire_SourceId", -1);
                    // The presence of CustomFire_Damage alone marks custom fire. Missing source
                    // keys leave the UUID null and the id at -1.
                    hasCustomFire = true;
                }
            }

            if (hasCustomFire) {
                // Custom fire without damage deals none
                if (customDamage <= 0.0) {
                    // A stored damage of zero or less cancels the burn tick outright, so
                    // damageless custom fire burns without hurting.
                    event.setCanceled(true);
                    return;
                }

                // Cancel original damage and apply custom version
                event.setCanceled(true);

                Entity sourceEntity = null;
                // The UUID is tried first and the runtime numeric id second. An id of -1 means
                // none was stored.
                if (sourceUuid != null) {
                    sourceEntity = serverLevel.getEntity(sourceUuid);
                }
                if (sourceEntity == null && sourceId != -1) {
                    sourceEntity = serverLevel.getEntity(sourceId);
                }

                // Attribute the damage to the fire's source entity while it is alive
                DamageSource customSource = (sourceEntity != null && sourceEntity.isAlive())
                        ? serverLevel.damageSources().source(DamageTypes.ON_FIRE, sourceEntity, sourceEntity)
                        : serverLevel.damageSources().onFire();

                float finalDamage = (float) customDamage;
                // The flag must be set before hurtServer so the nested damage event returns at the
                // top of this method. The finally block clears it even if hurtServer throws, so
                // later damage is not skipped.
                CustomFireHelper.setHandlingCustomDamage(true);
                try {
                    living.hurtServer(serverLevel, customSource, finalDamage);
                } finally {
                    CustomFireHelper.setHandlingCustomDamage(false);
                }
            }
        }
    }

    /**
     * Runs on both logical sides after each entity's tick.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();

        // 1. If Entity is ON FIRE
        if (entity.isOnFire()) {
            // Soul Fire Handling
            if (CustomFireHelper.isTouchingSoulFire(entity)) {
                CustomFireHelper.setSoulFireColor(entity);
            }
        } else {
            // 2. If Entity is NOT ON FIRE
            // Cleanup persistent fire data if status ended

            if (entity.level().isClientSide()) {
                // Client-side cleanup
                CustomFireHelper.clearClientFire(entity.getId());
            } else {
                // Server-side cleanup
                // Check if we have dynamic fire data or persistent data to clear
                if (entity.getRemainingFireTicks() <= 0) {
                    // The remaining-ticks check and the data check keep clearFire from running
                    // every tick for entities that never had custom fire.
                    if (entity.getPersistentData().contains("CustomFire_Color")
                            || CustomFireHelper.getFireData(entity.getId()) != null) {
                        CustomFireHelper.clearFire(entity); // This clears both map and NBT
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof LivingEntity living) {
            if (living.isOnFire()) {
                // A colour of 0 is treated as "no custom colour" and sends nothing. The event's
                // own entity is the player who starts tracking.
                int color = CustomFireHelper.getFireColor(living);
                // Only send if a custom color is present
                if (color != 0 && event.getEntity() instanceof ServerPlayer player) {
                    PacketDistributor.sendToPlayer(player,
                            new CustomFireStateSyncMessage(living.getId(), color));
                }
            }
        }
    }
}
