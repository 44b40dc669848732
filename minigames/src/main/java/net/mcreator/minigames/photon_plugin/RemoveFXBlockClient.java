/*
 * Removes Photon effects attached to a block position, directly on the client without any packet.
 * destroy creates a RemoveBuilder that collects an optional effect name, a force flag and a tick
 * delay. On a non-client distribution, send returns at once. Otherwise it checks the position and
 * name, then schedules work on ClientEffectScheduler after the delay. That work walks the
 * BlockEffectExecutor cache entry for the position, takes out matching executors and destroys
 * those whose runtimes are still alive. With no name, every effect at the position matches.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.FXRuntime;
import com.mojang.logging.LogUtils;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

public final class RemoveFXBlockClient {
    private RemoveFXBlockClient() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // Helper: resolve and ensure namespace
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) return null;
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    // Flexible entry point
    public static RemoveBuilder destroy(double x, double y, double z) {
        // BlockPos.containing floors each coordinate, so (1.7, 64.2, -0.5) becomes (1, 64, -1).
        return new RemoveBuilder(BlockPos.containing(x, y, z));
    }

    public static RemoveBuilder destroy(BlockPos pos) {
        return new RemoveBuilder(pos);
    }

    public static class RemoveBuilder {
        private final BlockPos pos;
        private String effectName;
        /**
         * Handed to FXRuntime.destroy for each matching effect that is still alive.
         */
        private boolean force = false;
        private int delay = 0;

        protected RemoveBuilder(BlockPos pos) {
            this.pos = pos;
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
            this.delay = Math.max(0, delay); // Ensure non-negative delay
            return this;
        }

        public void send() {
            // On a dedicated server this returns silently, with no log entry.
            if (!FMLEnvironment.getDist().isClient()) return;
            try {
                if (pos == null) {
                    LOGGER.warn("[RemoveFXBlockClient] Null BlockPos provided for effect removal{}.", describeEffect());
                    return;
                }

                // Null means no filter, so every effect at the position will match.
                Identifier resolvedLocation = null;
                if (effectName != null && !effectName.isEmpty()) {
                    resolvedLocation = resolveEffectLocation(effectName);
                    if (resolvedLocation == null) {
                        LOGGER.error("[RemoveFXBlockClient] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                        return; // Avoid removing everything
                    }
                }

                // This try only covers queueing the work; exceptions thrown when the scheduled
                // lambda runs later are not caught here.
                try {
                    removeFromBlock(pos, resolvedLocation, force);
                } catch (Exception e) {
                    LOGGER.error("[RemoveFXBlockClient] Critical error while removing effect{} at position {}: {}", describeEffect(), pos, e.getMessage(), e);
                }
            } catch (Exception e) {
                LOGGER.error("[RemoveFXBlockClient] Failed to process removal request{} at position {}. Cause: {}", describeEffect(), pos, e.getMessage(), e);
            }
        }

        /**
         * The parameters shadow the fields, but delay is read from the field when the work is
         * queued.
         */
        private void removeFromBlock(BlockPos pos, Identifier location, boolean force) {
            ClientEffectScheduler.queueClientWork(delay, () -> {
                if (pos == null) return;
                // The cache is keyed by block position; a null list means no effects are recorded
                // there.
                List<BlockEffectExecutor> effects = BlockEffectExecutor.CACHE.get(pos);
                if (effects == null) return;
                // Removing through the iterator lets entries be deleted mid-loop without a
                // ConcurrentModificationException.
                Iterator<BlockEffectExecutor> iterator = effects.iterator();
                while (iterator.hasNext()) {
                    BlockEffectExecutor effect = iterator.next();
                    if (location == null || location.equals(effect.getFx().getFxLocation())) {
                        // The executor leaves the cache even if its runtime is null or already
                        // dead; destroy runs only on live runtimes.
                        iterator.remove();
                        FXRuntime runtime = effect.getRuntime();
                        if(runtime != null && runtime.isAlive()) {
                            runtime.destroy(force);
                        }
                    }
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
