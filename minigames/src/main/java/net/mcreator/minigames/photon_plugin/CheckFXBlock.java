/*
 * Answers, on the client, whether a Photon block effect is running at a block position, optionally
 * narrowed to one effect id. A caller builds a query with check, may add name, then calls send.
 * send returns false on a non-client distribution, on a null position, or on any exception.
 * Otherwise it asks ClientDispatcher, which reads BlockEffectExecutor.CACHE for that position.
 * With no name, any live effect there counts; with a name, at least one executor's effect location
 * must equal the parsed id.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.mojang.logging.LogUtils;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

public final class CheckFXBlock {
    
    private static final Logger LOGGER = LogUtils.getLogger();

    private CheckFXBlock() {
    }

    /**
     * Bare names get the photon namespace, so "burst" becomes photon:burst, while
     * "minigames:burst" is parsed as given. tryParse yields null for text that is not a valid
     * identifier.
     */
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    public static QueryBuilder check(BlockPos pos) {
        return new QueryBuilder(pos);
    }

    public static QueryBuilder check(double x, double y, double z) {
        // The coordinates are floored to the block containing them, so 3.7, 64.2, -0.5 maps to
        // block 3, 64, -1.
        return new QueryBuilder(BlockPos.containing(x, y, z));
    }

    public static class QueryBuilder {
        private final BlockPos pos;
        private String effectName;

        protected QueryBuilder(BlockPos pos) {
            this.pos = pos;
        }

        /**
         * Optional; a null or empty name means any active effect at the position is enough for
         * send to return true.
         */
        public QueryBuilder name(String name) {
            this.effectName = name;
            return this;
        }

        public boolean send() {
            // Returns before ClientDispatcher is touched, so its Photon client classes are only
            // reached on the client distribution.
            if (!FMLEnvironment.getDist().isClient()) {
                return false;
            }
            try {
                if (this.pos == null) {
                    LOGGER.warn("[CheckFXBlock] Null BlockPos provided for FX active check.");
                    return false;
                }
                return ClientDispatcher.isActive(this.pos, this.effectName);
            } catch (Exception e) {
                LOGGER.error("[CheckFXBlock] Failed to check active FX at position '{}' for effect '{}': {}", 
                    this.pos, this.effectName, e.getMessage(), e);
                return false;
            }
        }
    }

    private static final class ClientDispatcher {
        static boolean isActive(BlockPos pos, String effectName) {
            Collection<BlockEffectExecutor> activeEffects = BlockEffectExecutor.CACHE.get(pos);
            // A missing or empty collection means nothing is active at this position, whatever
            // name was asked for.
            if (activeEffects == null || activeEffects.isEmpty()) {
                return false;
            }
            
            boolean nameProvided = effectName != null && !effectName.isEmpty();
            if (!nameProvided) {
                return true;
            }
            
            Identifier targetLocation = resolveEffectLocation(effectName);
            // A name that does not parse gives false rather than falling back to "any effect".
            if (targetLocation == null) {
                LOGGER.warn("[CheckFXBlock] Invalid effect name '{}' could not be parsed into a Identifier.", effectName);
                return false;
            }
            
            for (BlockEffectExecutor executor : activeEffects) {
                // Null executors, and executors with no effect, are skipped so they cannot fail
                // the whole check.
                if (executor != null && executor.getFx() != null) {
                    Identifier currentLocation = executor.getFx().getFxLocation();
                    if (targetLocation.equals(currentLocation)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
