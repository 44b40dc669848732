/*
 * Answers, on the client, whether a Photon effect is attached to a given entity, optionally
 * narrowed to one effect id. A caller builds a query with check, may set name, then calls send.
 * send gives false off the client distribution, for a null entity, or when anything throws.
 * Otherwise ClientDispatcher looks the entity up in EntityEffectExecutor.CACHE. With no name, any
 * live effect counts; with a name, at least one executor's effect location must match the parsed
 * id.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.mojang.logging.LogUtils;

import java.util.Collection;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

public final class CheckFXEntity {
    
    private static final Logger LOGGER = LogUtils.getLogger();

    private CheckFXEntity() {
    }

    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // A name without a colon is put in the photon namespace: "spark" becomes photon:spark,
        // while "minigames:spark" is kept as written. Invalid text yields null from tryParse.
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    public static QueryBuilder check(Entity entity) {
        return new QueryBuilder(entity);
    }

    public static class QueryBuilder {
        private final Entity entity;
        private String effectName;

        protected QueryBuilder(Entity entity) {
            this.entity = entity;
        }

        /**
         * Optional filter; leaving it unset or empty turns the check into "has any effect".
         */
        public QueryBuilder name(String name) {
            this.effectName = name;
            return this;
        }

        public boolean send() {
            // Exits before ClientDispatcher is used, so the Photon client classes it refers to are
            // only reached on the client distribution.
            if (!FMLEnvironment.getDist().isClient()) {
                return false;
            }
            try {
                if (this.entity == null) {
                    LOGGER.warn("[CheckFXEntity] Null entity provided for FX active check.");
                    return false;
                }
                return ClientDispatcher.isActive(this.entity, this.effectName);
            } catch (Exception e) {
                LOGGER.error("[CheckFXEntity] Failed to check active FX for effect '{}': {}", 
                    this.effectName, e.getMessage(), e);
                return false;
            }
        }
    }

    private static final class ClientDispatcher {
        static boolean isActive(Entity entity, String effectName) {
            // Effects are looked up by the entity object itself; a missing or empty collection
            // means none are active.
            Collection<EntityEffectExecutor> activeEffects = EntityEffectExecutor.CACHE.get(entity);
            if (activeEffects == null || activeEffects.isEmpty()) {
                return false;
            }
            
            boolean nameProvided = effectName != null && !effectName.isEmpty();
            if (!nameProvided) {
                return true;
            }
            
            Identifier targetLocation = resolveEffectLocation(effectName);
            // An unparsable name makes the answer false instead of matching any effect.
            if (targetLocation == null) {
                LOGGER.warn("[CheckFXEntity] Invalid effect name '{}' could not be parsed into a Identifier.", effectName);
                return false;
            }
            
            for (EntityEffectExecutor executor : activeEffects) {
                // Null entries and executors without an effect are skipped, so only real effect
                // locations are compared.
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
