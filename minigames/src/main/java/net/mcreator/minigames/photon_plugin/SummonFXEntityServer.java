/*
 * Builds Photon entity-effect packets on the server and broadcasts them to all players. A caller
 * gets an EffectBuilder from create, sets options through chained setters, then calls send. send
 * drops null entities and hands the rest of the work to ServerEffectScheduler.queueServerWork.
 * That queued task resolves the effect name to an Identifier, fills an EntityEffectCommand and
 * sends it. The local AutoRotate value is converted to Photon's enum only inside that task, and
 * every failure is logged rather than thrown.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.command.EntityEffectCommand;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

public final class SummonFXEntityServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Local rotation modes that toPhotonAutoRotate converts when the packet is filled.
     */
    public enum AutoRotate {
        NONE,
        FORWARD,
        LOOK,
        XROT
    }

    private SummonFXEntityServer() {}

    /**
     * A name containing a colon is parsed as given, while a bare name gets the photon namespace,
     * so "fire" becomes "photon:fire". Null or empty input yields null, as does a malformed name
     * through tryParse, and the queued task then skips the send.
     */
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) return null;
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

    /**
     * A null entity gives a builder with a null list, which send logs and ignores.
     */
    public static EffectBuilder create(Entity entity) {
        return new EffectBuilder(entity != null ? List.of(entity) : null);
    }

    /**
     * The list is stored by reference, so changes to it before send are seen. Null elements are
     * allowed because send filters them out.
     */
    public static EffectBuilder create(List<Entity> entities) {
        return new EffectBuilder(entities);
    }

    /**
     * Defaults are zero offset and rotation, unit scale, no delay, forcedDeath and allowMulti off,
     * and no auto-rotation. Every setter returns this, and nothing is sent until send.
     */
    public static class EffectBuilder {
        private final List<Entity> entities;
        private String effectName;
        private Vec3 offset = Vec3.ZERO;
        private Vec3 rotation = Vec3.ZERO;
        private Vec3 scale = new Vec3(1, 1, 1);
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
            // Negative components are clamped to 0, so scale(-1, 2, 1) stores (0, 2, 1).
            this.scale = new Vec3(Math.max(0, x), Math.max(0, y), Math.max(0, z));
            return this;
        }

        public EffectBuilder delay(int delayTicks) {
            // Negative delays are stored as 0.
            this.delay = Math.max(0, delayTicks);
            return this;
        }

        public EffectBuilder forcedDeath(boolean forcedDeath) {
            this.forcedDeath = forcedDeath;
            return this;
        }

        public EffectBuilder allowMulti(boolean allowMulti) {
            this.allowMulti = allowMulti;
            return this;
        }

        public EffectBuilder autoRotate(AutoRotate autoRotate) {
            // Null falls back to NONE, so the switch in toPhotonAutoRotate is never given null.
            this.autoRotate = autoRotate != null ? autoRotate : AutoRotate.NONE;
            return this;
        }

        public void send() {
            try {
                // A missing name only causes a warning. It is turned into "", which
                // resolveEffectLocation later rejects, so the queued task logs again and sends
                // nothing.
                if (this.effectName == null) {
                    this.effectName = "";
                }
                if (this.effectName.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityServer] Effect name not defined (use .name()). Continuing with an empty effect name.");
                }
                if (entities == null || entities.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityServer] No valid entities provided for effect '{}'.", this.effectName);
                    return;
                }

                // Copies the non-null entities into a fresh list, so the packet does not share the
                // caller's list.
                List<Entity> sanitizedEntities = new java.util.ArrayList<>();
                for (Entity entity : entities) {
                    if (entity != null) sanitizedEntities.add(entity);
                }
                if (sanitizedEntities.isEmpty()) {
                    LOGGER.warn("[SummonFXEntityServer] All entities were null for effect '{}'.", this.effectName);
                    return;
                }

                // The lambda reads the builder's fields when it runs, so setter calls made after
                // send but before the queued work runs still change the packet. Only
                // sanitizedEntities is fixed at this point.
                ServerEffectScheduler.queueServerWork(1, () -> {
                    try {
                        Identifier fxLocation = resolveEffectLocation(effectName);
                        if (fxLocation == null) {
                            LOGGER.warn("[SummonFXEntityServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                            return;
                        }

                        EntityEffectCommand packet = new EntityEffectCommand();
                        packet.setLocation(fxLocation);
                        packet.setEntities(sanitizedEntities);
                        packet.setOffset(offset);
                        packet.setRotation(rotation);
                        packet.setScale(scale);
                        packet.setDelay(delay);
                        packet.setForcedDeath(forcedDeath);
                        packet.setAllowMulti(allowMulti);
                        packet.setAutoRotate(toPhotonAutoRotate(autoRotate));

                        // The packet goes to every connected player, whatever the entities'
                        // location.
                        PacketDistributor.sendToAllPlayers(packet);
                    } catch (Exception e) {
                        LOGGER.error("[SummonFXEntityServer] Critical error while sending packet for effect '{}': {}", effectName, e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                // Catches failures before the work is queued, such as one thrown by
                // queueServerWork. Errors inside the queued task are handled by the inner catch.
                LOGGER.error("[SummonFXEntityServer] Failed to send packet for effect '{}'. Cause: {}", effectName, e.getMessage(), e);
            }
        }
    }

    /**
     * Maps FORWARD, LOOK and XROT one-to-one, and NONE reaches the default branch.
     */
    private static EntityEffectExecutor.AutoRotate toPhotonAutoRotate(AutoRotate autoRotate) {
        return switch (autoRotate) {
            case FORWARD -> EntityEffectExecutor.AutoRotate.FORWARD;
            case LOOK -> EntityEffectExecutor.AutoRotate.LOOK;
            case XROT -> EntityEffectExecutor.AutoRotate.XROT;
            default -> EntityEffectExecutor.AutoRotate.NONE;
        };
    }
}
