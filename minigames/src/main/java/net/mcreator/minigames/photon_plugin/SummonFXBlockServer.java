/*
 * Builds a Photon block effect on the server and broadcasts it to every connected player as a
 * BlockEffectCommand packet. The builder stores and clamps settings as the chained setters are
 * called. send checks the position and hands a task to ServerEffectScheduler; that task resolves
 * the effect name, fills the packet and sends it. Failures are logged rather than thrown, both at
 * send time and when the scheduled task runs.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.command.BlockEffectCommand;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Utility to send Photon block effects to clients with fluent configuration.
 * <p>
 * Example:
 *
 * <pre>{@code
 * SummonFXBlockServer.create(bx, by, bz)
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
public final class SummonFXBlockServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private SummonFXBlockServer() {
    }

    private static Identifier resolveEffectLocation(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // Names without a colon get the photon namespace, e.g. "spark" becomes "photon:spark";
        // null, empty or unparsable text gives null.
        return value.indexOf(':') >= 0 ? Identifier.tryParse(value) : Identifier.tryParse("photon:" + value);
    }

    public static EffectBuilder create(double x, double y, double z) {
        // Coordinates are floored to a block, e.g. (3.9, 70.0, -2.1) gives (3, 70, -3).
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
            // Negative scale components are stored as zero.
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

        public EffectBuilder checkState(boolean check) {
            this.checkState = check;
            return this;
        }

        public void send() {
            try {
                // There is no distribution check here. A null name becomes empty, and the
                // scheduled task later rejects it as unparsable.
                if (effectName == null) {
                    effectName = "";
                }
                if (effectName.isEmpty()) {
                    LOGGER.warn("[SummonFXBlockServer] Effect name not defined (use .name()). Continuing with an empty effect name.");
                }

                if (pos == null) {
                    LOGGER.warn("[SummonFXBlockServer] No valid position provided for effect '{}'.", effectName);
                    return;
                }

                // Sent on the next server tick through the scheduler.
                ServerEffectScheduler.queueServerWork(1, () -> {
                    // The lambda reads effectName, offset and the other settings through the
                    // builder when it runs, not when send is called. Changing the builder before
                    // the scheduled tick therefore changes what is sent. With delay 1, the task
                    // runs on the second post-tick event after send.
                    try {
                        // The name is resolved only when the task runs, so an invalid name is
                        // logged one scheduler pass later and nothing is sent.
                        final var location = resolveEffectLocation(effectName);
                        if (location == null) {
                            LOGGER.warn("[SummonFXBlockServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                            return;
                        }
                        final BlockEffectCommand effectPacket = new BlockEffectCommand();

                        effectPacket.setLocation(location);
                        effectPacket.setPos(pos);
                        effectPacket.setOffset(offset);
                        effectPacket.setRotation(rotation);
                        effectPacket.setScale(scale);
                        effectPacket.setDelay(delay);
                        effectPacket.setForcedDeath(forcedDeath);
                        effectPacket.setAllowMulti(allowMulti);
                        effectPacket.setCheckState(checkState);

                        // The packet goes to all players wherever pos is; the empty array means no
                        // extra payloads are sent with it.
                        PacketDistributor.sendToAllPlayers(effectPacket, new CustomPacketPayload[0]);
                    } catch (Exception e) {
                        LOGGER.error("[SummonFXBlockServer] Critical error while sending packet for effect '{}': {}", effectName, e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                LOGGER.error("[SummonFXBlockServer] Failed to send packet for effect '{}'. Cause: {}", effectName, e.getMessage(), e);
            }
        }
    }
}
