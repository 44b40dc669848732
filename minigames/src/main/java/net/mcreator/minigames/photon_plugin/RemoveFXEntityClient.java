/*
 * Removes Photon effects attached to one or more entities directly on the client. destroy wraps
 * the entity or entities in a RemoveBuilder that collects an optional effect name, a force flag
 * and a tick delay. On a non-client distribution, send returns at once. Otherwise it drops null
 * entities, checks the name, and queues one delayed task per entity on ClientEffectScheduler. Each
 * task removes matching executors from that entity's EntityEffectExecutor cache list and destroys
 * any live runtimes. It also drops the cache entry once the list is empty.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FXRuntime;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

public final class RemoveFXEntityClient {
    private RemoveFXEntityClient() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // Helper: resolve and ensure namespace
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) return null;
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    // Public entry points
    public static RemoveBuilder destroy(Entity entity) {
        // A null entity yields a null list, which send rejects with a warning.
        return new RemoveBuilder(entity != null ? List.of(entity) : null);
    }
    public static RemoveBuilder destroy(List<Entity> entities) {
        return new RemoveBuilder(entities);
    }

    public static class RemoveBuilder {
        private final List<Entity> entities;
        private String effectName;
        private boolean force = false;
        private int delay = 0;

        protected RemoveBuilder(List<Entity> entities) {
            this.entities = entities;
        }

        public RemoveBuilder name(String name) {
            this.effectName = name;
            return this;
        }

        public RemoveBuilder force(boolean force) {
            this.force = force;
            return this;
        }

        public RemoveBuilder delay(int delay) {
            // For example, delay(-5) stores 0.
            this.delay = Math.max(0, delay); // Ensure non-negative delay
            return this;
        }

        public void send() {
            // On a dedicated server this returns silently, with no log entry.
            if (!FMLEnvironment.getDist().isClient()) return;
            try {
                if (entities == null || entities.isEmpty()) {
                    LOGGER.warn("[RemoveFXEntityClient] No valid entities provided for effect removal{}.", describeEffect());
                    return;
                }
                // Nulls are filtered out so a partly null list still processes its valid entities;
                // an all-null list is rejected below.
                List<Entity> sanitizedEntities = new ArrayList<>();
                for(Entity e : entities) if(e != null) sanitizedEntities.add(e);
                if (sanitizedEntities.isEmpty()) {
                    LOGGER.warn("[RemoveFXEntityClient] All provided entities were null for effect removal{}.", describeEffect());
                    return;
                }

                // Null means no filter, so every effect on each entity will match.
                Identifier resolvedLocation = null;
                if (effectName != null && !effectName.isEmpty()) {
                    resolvedLocation = resolveEffectLocation(effectName);
                    if (resolvedLocation == null) {
                        LOGGER.error("[RemoveFXEntityClient] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                        return; // Avoid removing everything if name is invalid
                    }
                }

                // Each entity is queued in its own try, so a failure for one does not stop the
                // rest from being queued.
                for (Entity entity : sanitizedEntities) {
                    try {
                        removeFromEntity(entity, resolvedLocation, force);
                    } catch (Exception e) {
                        LOGGER.error("[RemoveFXEntityClient] Critical error while removing effect{} from entity {}: {}", describeEffect(), entity, e.getMessage(), e);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("[RemoveFXEntityClient] Failed to process removal request{}. Cause: {}", describeEffect(), e.getMessage(), e);
            }
        }

        private void removeFromEntity(Entity entity, Identifier location, boolean force) {
            // Each entity gets a separate scheduled task, all with the same delay read from the
            // field now.
            ClientEffectScheduler.queueClientWork(delay, () -> {
                if (entity == null) return;
                // The cache is keyed by the entity object; a null list means no effects are
                // recorded for it.
                List<EntityEffectExecutor> effects = EntityEffectExecutor.CACHE.get(entity);
                if (effects == null) return;
                // Removing through the iterator lets entries be deleted mid-loop without a
                // ConcurrentModificationException.
                Iterator<EntityEffectExecutor> iterator = effects.iterator();
                while (iterator.hasNext()) {
                    EntityEffectExecutor effect = iterator.next();
                    if (location == null || location.equals(effect.getFx().getFxLocation())) {
                        // The executor leaves the list even if its runtime is null or already
                        // dead; destroy runs only on live runtimes.
                        iterator.remove();
                        FXRuntime runtime = effect.getRuntime();
                        if(runtime != null && runtime.isAlive()) {
                            runtime.destroy(force);
                        }
                    }
                }
                // If the list becomes empty, remove the entry from cache to prevent leaks
                if (effects.isEmpty()) {
                    // With a name filter, other effects may remain, so the entry is kept unless
                    // nothing is left.
                    EntityEffectExecutor.CACHE.remove(entity);
                }
            });
        }

        /**
         * Log suffix, for example " of effect 'fire'", or " (all effects)" when no name was set.
         */
        private String describeEffect() {
            return (effectName != null && !effectName.isEmpty()) ? " of effect '" + effectName + "'" : " (all effects)";
        }
    }
}
