/*
 * Builds and starts a Photon block effect locally on the client. A caller gets an EffectBuilder
 * from create, chains setters that store and clamp settings, and calls send. send stops on a
 * non-client distribution, checks the name and position, then passes everything to
 * ClientDispatcher. The dispatcher looks up the client level and the FX and configures a
 * BlockEffectExecutor. Each failure is logged and ends the call without starting anything, so no
 * exception reaches the caller.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.FX;
import com.lowdragmc.photon.client.fx.FXHelper;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Utility to start Photon block effects on the client with fluent configuration.
 * <p>
 * Example:
 *
 * <pre>{@code
 * SummonFXBlockClient.create(bx, by, bz)
 *     .name("botania:platewave_small")
 *     .offset(0, 1, 0)
 *     .rotation(0, 0, 0)
 *     .scale(1, 1, 1)
 *     .delay(0)
 *     .forcedDeath(false)
 *     .allowMulti(true)
 *     .checkState(false)
 *     .send();
 * }</pre>
 */
@SuppressWarnings({"unused"})
public final class SummonFXBlockClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    private SummonFXBlockClient() {
    }

    // Returns null for null or empty input. A name containing a colon is parsed as given, e.g.
    // "botania:platewave_small"; one without a colon gets the photon namespace, so "spark" becomes
    // "photon:spark". tryParse gives null for text that is not a valid identifier.
    private static Identifier resolveEffectLocation(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return value.indexOf(':') >= 0 ? Identifier.tryParse(value) : Identifier.tryParse("photon:" + value);
    }

    public static EffectBuilder create(double x, double y, double z) {
        // containing floors each coordinate, so (1.7, 64.2, -0.5) targets block (1, 64, -1).
        return new EffectBuilder(BlockPos.containing(x, y, z));
    }

    public static EffectBuilder create(BlockPos pos) {
        return new EffectBuilder(pos);
    }

    public static class EffectBuilder {
        private final BlockPos pos;

        private String effectName;
        private Vec3 offset = Vec3.ZERO;
        private Vec3 rotation = Vec3.ZERO;
        private Vec3 scale = new Vec3(1.0, 1.0, 1.0);
        private int delay = 0;
        private boolean forcedDeath = false;
        private boolean allowMulti = false;
        private boolean checkState = false;

        protected EffectBuilder(BlockPos pos) {
            this.pos = pos;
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
            // Negative components are clamped to zero, e.g. (2, -1, 0.5) is stored as (2, 0, 0.5).
            this.scale = new Vec3(Math.max(0.0, x), Math.max(0.0, y), Math.max(0.0, z));
            return this;
        }

        public EffectBuilder delay(int ticks) {
            // Negative delays are stored as 0.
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

        public EffectBuilder checkState(boolean check) {
            this.checkState = check;
            return this;
        }

        public void send() {
            // On the dedicated server the call returns without logging anything.
            if (!FMLEnvironment.getDist().isClient()) {
                return;
            }
            try {
                // A missing name is turned into an empty string and only warned about here.
                // Dispatch later rejects it, because resolveEffectLocation returns null for empty
                // input. This also overwrites the builder's own field.
                if (effectName == null) {
                    effectName = "";
                }
                if (effectName.isEmpty()) {
                    LOGGER.warn("[SummonFXBlockClient] Effect name not defined (use .name()). Continuing with an empty effect name.");
                }

                // pos is null only when create(BlockPos) was given null; the double overload
                // always builds a position.
                if (pos == null) {
                    LOGGER.warn("[SummonFXBlockClient] No valid position provided for effect '{}'.", effectName);
                    return;
                }

                ClientDispatcher.dispatch(pos, effectName, offset, rotation, scale, delay, forcedDeath, allowMulti, checkState);
            } catch (Exception e) {
                LOGGER.error("[SummonFXBlockClient] Failed to start effect '{}'. Cause: {}", effectName, e.getMessage(), e);
            }
        }
    }

    private static final class ClientDispatcher {
        static void dispatch(BlockPos pos, String effectName, Vec3 offset, Vec3 rotation, Vec3 scale,
                             int delay, boolean forcedDeath, boolean allowMulti, boolean checkState) {
            try {
                var level = Minecraft.getInstance().level;
                // The level check comes first, so an unloaded chunk or a missing client level is
                // reported before the name is resolved.
                if (level == null || !level.isLoaded(pos)) {
                    LOGGER.warn("[SummonFXBlockClient] Chunk not loaded at the provided position for effect '{}'.", effectName);
                    return;
                }

                final var location = resolveEffectLocation(effectName);
                if (location == null) {
                    LOGGER.warn("[SummonFXBlockClient] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                    return;
                }

                final FX fx = FXHelper.getFX(location);
                if (fx == null) {
                    LOGGER.warn("[SummonFXBlockClient] Effect '{}' not found by FXHelper.", effectName);
                    return;
                }

                // The executor is bound to this level and block position. The stored settings are
                // copied onto it before start, so they are in place when the effect begins.
                final BlockEffectExecutor effect = new BlockEffectExecutor(fx, level, pos);
                effect.setOffset(offset.x, offset.y, offset.z);
                effect.setRotation(rotation.x, rotation.y, rotation.z);
                effect.setScale(scale.x, scale.y, scale.z);
                effect.setDelay(delay);
                effect.setForcedDeath(forcedDeath);
                effect.setAllowMulti(allowMulti);
                effect.setCheckState(checkState);
                effect.start();
            } catch (Exception e) {
                LOGGER.error("[SummonFXBlockClient] Failed to start effect '{}'. Cause: {}", effectName, e.getMessage(), e);
            }
        }
    }
}
