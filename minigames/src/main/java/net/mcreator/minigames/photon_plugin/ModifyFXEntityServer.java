/*
 * Builds and broadcasts a client-bound packet that changes the offset, rotation or scale of
 * effects attached to entities. The static modify overloads wrap their input in a ModifyBuilder.
 * Its setters store optional values, with null meaning "leave unchanged". send checks that
 * entities exist, that at least one characteristic was set, and that any given name parses. It
 * then queues work one server tick later that gathers entity ids into a ModifyEntityEffectPacket
 * and sends it to every player. Problems are logged rather than thrown, so callers never see an
 * exception.
 */
package net.mcreator.minigames.photon_plugin;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

public final class ModifyFXEntityServer {
    private ModifyFXEntityServer() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // Helper: resolve and ensure namespace
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) return null;
        // A name without a colon is placed in the photon namespace, so "fire" becomes
        // "photon:fire", while "mymod:fire" is parsed as given. tryParse returns null for text
        // that is not a valid identifier.
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    // Public entry points (flexible)
    public static ModifyBuilder modify(Entity entity) {
        // A null entity yields a null list, which send rejects with a warning instead of throwing
        // here.
        return new ModifyBuilder(entity != null ? List.of(entity) : null);
    }

    public static ModifyBuilder modify(List<Entity> entities) {
        return new ModifyBuilder(entities);
    }

    public static class ModifyBuilder {
        private final List<Entity> entities;
        private String effectName;
        /**
         * Each triple is assigned together by its setter, so the X component alone shows whether
         * that characteristic was set.
         */
        private Double offsetX, offsetY, offsetZ;
        private Double rotationX, rotationY, rotationZ;
        private Double scaleX, scaleY, scaleZ;

        protected ModifyBuilder(List<Entity> entities) {
            this.entities = entities;
        }

        // Optional: if not set, modifies all effects on entity
        public ModifyBuilder name(String name) {
            this.effectName = name;
            return this;
        }

        // Offset/rotation/scale are optional; set only what you want to change
        public ModifyBuilder offset(double x, double y, double z) {
            this.offsetX = x; this.offsetY = y; this.offsetZ = z; return this;
        }

        public ModifyBuilder rotation(double x, double y, double z) {
            this.rotationX = x; this.rotationY = y; this.rotationZ = z; return this;
        }

        public ModifyBuilder scale(double x, double y, double z) {
            // Negative scale factors are clamped to zero, so scale(-1, 2, 3) stores 0, 2 and 3.
            this.scaleX = Math.max(0, x);
            this.scaleY = Math.max(0, y);
            this.scaleZ = Math.max(0, z);
            return this;
        }

        public void send() {
            try {
                if (entities == null || entities.isEmpty()) {
                    LOGGER.warn("[ModifyFXEntityServer] No valid entities provided for effect modification{}.", describeEffect());
                    return;
                }

                // Sending a packet with nothing to change is refused, since only the X fields need
                // testing to know if a triple was set.
                if (offsetX == null && rotationX == null && scaleX == null) {
                    LOGGER.warn("[ModifyFXEntityServer] No characteristic (offset/rotation/scale) was set to modify{}.", describeEffect());
                    return;
                }

                // Copying into a new list drops null entries, and the lambda below captures this
                // copy rather than the caller's list.
                List<Entity> sanitizedEntities = new ArrayList<>();
                for (Entity e : entities) if (e != null) sanitizedEntities.add(e);
                if (sanitizedEntities.isEmpty()) {
                    LOGGER.warn("[ModifyFXEntityServer] All provided entities were null for effect modification{}.", describeEffect());
                    return;
                }

                // Validate effect name if provided
                if (effectName != null && !effectName.isEmpty()) {
                    // The parsed Identifier is used only to reject bad names; the packet later
                    // receives effectName as written.
                    Identifier targetLocation = resolveEffectLocation(effectName);
                    if (targetLocation == null) {
                        LOGGER.warn("[ModifyFXEntityServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                        return;
                    }
                }

                // The lambda reads the builder fields when it runs one tick later, so setter calls
                // made between send and that tick change what is sent.
                ServerEffectScheduler.queueServerWork(1, () -> {
                    try {
                        ModifyEntityEffectPacket packet = new ModifyEntityEffectPacket();
                        List<Integer> ids = new ArrayList<>();
                        // Only numeric entity ids go into the packet, so receiving clients must
                        // resolve them against their own loaded entities.
                        for (Entity e : sanitizedEntities) ids.add(e.getId());
                        packet.setEntityIds(ids);
                        if (effectName != null && !effectName.isEmpty()) packet.setName(effectName);
                        if (offsetX != null) packet.setOffset(offsetX, offsetY, offsetZ);
                        if (rotationX != null) packet.setRotation(rotationX, rotationY, rotationZ);
                        if (scaleX != null) packet.setScale(scaleX, scaleY, scaleZ);
                        // The packet goes to every connected player, regardless of dimension or
                        // distance from the entities.
                        PacketDistributor.sendToAllPlayers(packet);
                    } catch (Exception e) {
                        LOGGER.error("[ModifyFXEntityServer] Critical error while sending modify packet{}: {}", describeEffect(), e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                LOGGER.error("[ModifyFXEntityServer] Failed to send modify packet{}. Cause: {}", describeEffect(), e.getMessage(), e);
            }
        }

        /**
         * Produces the log suffix, for example " for effect 'fire'", or " (all effects)" when no
         * name was set.
         */
        private String describeEffect() {
            return (effectName != null && !effectName.isEmpty()) ? " for effect '" + effectName + "'" : " (all effects)";
        }
    }
}
