/*
 * Makes clients remove Photon effects from entities by broadcasting Photon's
 * RemoveEntityEffectCommand. destroy wraps one entity or a list in a RemoveBuilder that holds an
 * optional effect name, a force flag and a tick delay. send rejects empty or all-null input and
 * names that cannot be parsed. It then queues work on ServerEffectScheduler after the delay that
 * fills in the command and sends it to every player. Errors at either stage are logged, not
 * thrown.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.command.RemoveEntityEffectCommand;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

public final class RemoveFXEntityServer {
    private RemoveFXEntityServer() {}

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
            this.delay = Math.max(0, delay);
            return this;
        }

        public void send() {
            try {
                if (entities == null || entities.isEmpty()) {
                    LOGGER.warn("[RemoveFXEntityServer] No valid entities provided for effect removal{}.", describeEffect());
                    return;
                }

                // The lambda captures this filtered copy, so it is unaffected by the caller's
                // list.
                List<Entity> sanitizedEntities = new ArrayList<>();
                for (Entity e : entities) if (e != null) sanitizedEntities.add(e);
                if (sanitizedEntities.isEmpty()) {
                    LOGGER.warn("[RemoveFXEntityServer] All provided entities were null for effect removal{}.", describeEffect());
                    return;
                }

                // Validate effect name if provided
                Identifier resolvedLocation = null;
                if (effectName != null && !effectName.isEmpty()) {
                    // The name is expanded to the photon namespace when it has no colon, for
                    // example "fire" becomes "photon:fire".
                    resolvedLocation = resolveEffectLocation(effectName);
                    if (resolvedLocation == null) {
                        LOGGER.error("[RemoveFXEntityServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                        return; // Avoid sending removal for everything if the name is invalid
                    }
                }

                // Force and location are fixed at send time; describeEffect in the lambda still
                // reads effectName live.
                final Identifier finalLocation = resolvedLocation;
                final boolean finalForce = force;

                // One command covers all the entities, sent once the delay in ticks has passed.
                ServerEffectScheduler.queueServerWork(delay, () -> {
                    try {
                        RemoveEntityEffectCommand removePacket = new RemoveEntityEffectCommand();
                        // Entity objects are passed rather than ids; the command takes the whole
                        // filtered list.
                        removePacket.setEntities(sanitizedEntities);
                        removePacket.setForce(finalForce);
                        if (finalLocation != null) removePacket.setLocation(finalLocation);
                        // Broadcast to every connected player, whatever their distance from the
                        // entities.
                        PacketDistributor.sendToAllPlayers(removePacket);
                    } catch (Exception e) {
                        LOGGER.error("[RemoveFXEntityServer] Critical error while sending removal packet{}: {}", describeEffect(), e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                LOGGER.error("[RemoveFXEntityServer] Failed to process removal request{}. Cause: {}", describeEffect(), e.getMessage(), e);
            }
        }

        /**
         * Log suffix, for example " for effect 'fire'", or " (all effects)" when no name was set.
         */
        private String describeEffect() {
            return (effectName != null && !effectName.isEmpty()) ? " for effect '" + effectName + "'" : " (all effects)";
        }
    }
}
