/*
 * Starts a Photon effect on one or more entities on the client. create wraps a single entity or
 * takes a list, and chained setters store and clamp the settings. send filters out null entities
 * before ClientDispatcher resolves the effect name and queues work on the client's executor. That
 * queued work fetches the level and FX, maps the local AutoRotate mode to Photon's, and starts one
 * EntityEffectExecutor per entity with the same settings. Problems are logged and stop the effect
 * rather than being thrown.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FX;
import com.lowdragmc.photon.client.fx.FXHelper;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Utility to start Photon entity effects on the client with fluent configuration.
 * <p>
 * Example:
 *
 * <pre>{@code
 * SummonFXEntityClient.create(player)
 *     .name("botania:platewave_small")
 *     .offset(0, 1, 0)
 *     .rotation(0, 0, 0)
 *     .scale(1, 1, 1)
 *     .delay(0)
 *     .forcedDeath(false)
 *     .allowMulti(true)
 *     .autoRotate(AutoRotate.NONE)
 *     .send();
 * }</pre>
 */
@SuppressWarnings({"unused"})
public final class SummonFXEntityClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    private SummonFXEntityClient() {
    }

    private static Identifier resolveEffectLocation(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // Null or empty input gives null. A name without a colon gets the photon namespace, so
        // "ring" becomes "photon:ring"; a name with a colon is parsed as is.
        return value.indexOf(':') >= 0 ? Identifier.tryParse(value) : Identifier.tryParse("photon:" + value);
    }

    public static EffectBuilder create(Entity entity) {
        // A null entity gives a null list, which send reports as having no valid entities.
        return new EffectBuilder(entity != null ? List.of(entity) : null);
    }

    public static EffectBuilder create(List<Entity> entities) {
        // The list is kept as passed and read only when send runs.
        return new EffectBuilder(entities);
    }

    // Local counterpart of Photon's rotation modes, converted one to one by toPhotonAutoRotate.
    public enum AutoRotate {NONE, FORWARD, LOOK, XROT}

    public static class EffectBuilder {
        private final List<Entity> entities;

        private String effectName;
        private Vec3 offset = Vec3.ZERO;
        private Vec3 rotation = Vec3.ZERO;
        private Vec3 scale = new Vec3(1.0, 1.0, 1.0);
        private int delay = 0;
        private boolean forcedDeath = false;
        private boolean allowMulti = false;
        private AutoRotate autoRotate = AutoRotate.NONE;

        protected EffectBuilder(List<Entity> entities) {
            this.entities = entities;
        }

        public EffectBuilder name(String name) {
            this.effectName = name;
            return this;
        }

        public EffectBuilder offset(double x, double y, double z) {
            this.offset = new Vec3(x, y, z);
            return this;
        }

        public EffectBuilder rotation(double x, double y, double z) {
            this.rotation = new Vec3(x, y, z);
            return this;
        }

        public EffectBuilder scale(double x, double y, double z) {
            // Negative scale components become zero, e.g. (1, -3, 1) is stored as (1, 0, 1).
            this.scale = new Vec3(Math.max(0.0, x), Math.max(0.0, y), Math.max(0.0, z));
            return this;
        }

        public EffectBuilder delay(int ticks) {
            this.delay = Math.max(0, ticks);
            return this;
        }

        public EffectBuilder forcedDeath(boolean force) {
            this.forcedDeath = force;
            return this;
        }

        public EffectBuilder allowMulti(boolean allow) {
            this.allowMulti = allow;
            return this;
        }

        public EffectBuilder autoRotate(AutoRotate mode) {
            // A null mode falls back to NONE, which keeps the switch in toPhotonAutoRotate from
            // receiving null.
            this.autoRotate = (mode != null ? mode : AutoRotate.NONE);
            return this;
        }

        public void send() {
            // Returns silently when not on the client distribution.
            if (!FMLEnvironment.getDist().isClient()) {
                return;
            }
            try {
                // A missing name becomes empty and is only warned about here. The dispatcher then
                // drops it, because an empty name resolves to null.
                if (effectName == null) {
                    effectName = "";
                }
                if (effectName.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityClient] Effect name not defined (use .name()). Continuing with an empty effect name.");
                }
                if (entities == null || entities.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityClient] No valid entities provided for effect '{}'.", effectName);
                    return;
                }

                // Nulls are filtered into a fresh list, so [a, null, b] yields [a, b]. Later edits
                // to the caller's list do not reach the queued work.
                List<Entity> sanitizedEntities = new ArrayList<>();
                for (Entity entity : entities) {
                    if (entity != null) {
                        sanitizedEntities.add(entity);
                    }
                }
                if (sanitizedEntities.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityClient] All entities were null for effect '{}'.", effectName);
                    return;
                }

                ClientDispatcher.dispatch(sanitizedEntities, effectName, offset, rotation, scale,
                        delay, forcedDeath, allowMulti, autoRotate);
            } catch (Exception e) {
                LOGGER.error("[SummonFXEntityClient] Failed to execute effect '{}'. Cause: {}", effectName, e.getMessage(), e);
            }
        }
    }

    private static final class ClientDispatcher {
        static void dispatch(List<Entity> entities, String effectName, Vec3 offset, Vec3 rotation, Vec3 scale,
                             int delay, boolean forcedDeath, boolean allowMulti, AutoRotate autoRotateMode) {
            // The name is resolved before anything is queued, so an unparsable name returns here
            // on the calling thread.
            final var location = resolveEffectLocation(effectName);
            if (location == null) {
                LOGGER.warn("[SummonFXEntityClient] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                return;
            }

            // The level is read inside the task given to the client's executor, so it reflects
            // client state when the task runs, not when dispatch was called.
            Minecraft.getInstance().execute(() -> {
                try {
                    final var level = Minecraft.getInstance().level;
                    if (level == null) {
                        LOGGER.warn("[SummonFXEntityClient] Client level unavailable for effect '{}'.", effectName);
                        return;
                    }

                    final FX fx = FXHelper.getFX(location);
                    if (fx == null) {
                        LOGGER.warn("[SummonFXEntityClient] FX '{}' not found.", location);
                        return;
                    }

                    final EntityEffectExecutor.AutoRotate autoRotate = toPhotonAutoRotate(autoRotateMode);
                    // One executor is created and started per entity, all sharing the same FX and
                    // settings. An exception from any of them leaves the loop, so entities after
                    // it get no effect.
                    for (Entity entity : entities) {
                        EntityEffectExecutor executor = new EntityEffectExecutor(fx, level, entity, autoRotate);
                        executor.setOffset(offset.x, offset.y, offset.z);
                        executor.setRotation(rotation.x, rotation.y, rotation.z);
                        executor.setScale(scale.x, scale.y, scale.z);
                        executor.setDelay(delay);
                        executor.setForcedDeath(forcedDeath);
                        executor.setAllowMulti(allowMulti);
                        executor.start();
                    }
                } catch (Exception e) {
                    LOGGER.error("[SummonFXEntityClient] Critical error while executing effect '{}': {}", effectName, e.getMessage(), e);
                }
            });
        }

        private static EntityEffectExecutor.AutoRotate toPhotonAutoRotate(AutoRotate mode) {
            // NONE reaches the default branch, which also maps to NONE.
            return switch (mode) {
                case FORWARD -> EntityEffectExecutor.AutoRotate.FORWARD;
                case LOOK -> EntityEffectExecutor.AutoRotate.LOOK;
                case XROT -> EntityEffectExecutor.AutoRotate.XROT;
                default -> EntityEffectExecutor.AutoRotate.NONE;
            };
        }
    }
}
