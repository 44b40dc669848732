/*
 * Makes clients remove Photon effects at a block position by broadcasting Photon's
 * RemoveBlockEffectCommand. The command's private pos field is located once by reflection when the
 * class loads. If that lookup fails, POS_FIELD stays null and every send is cancelled with an
 * error. destroy creates a RemoveBuilder holding an optional effect name, a force flag and a tick
 * delay. send validates these, then schedules work after the delay that builds the command, writes
 * the position into it, sets force and the optional location, and sends it to every player.
 */
package net.mcreator.minigames.photon_plugin;

import com.lowdragmc.photon.command.RemoveBlockEffectCommand;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

public final class RemoveFXBlockServer {
    private RemoveFXBlockServer() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Null when the reflective lookup in the static block failed; send checks this before doing
     * anything else.
     */
    private static final Field POS_FIELD; // private field injection

    static {
        // Exceptions are caught so a failed lookup does not stop the class from loading; only
        // later sends are affected.
        Field f = null;
        try {
            // getDeclaredField finds only fields declared directly on RemoveBlockEffectCommand,
            // not inherited ones.
            f = RemoveBlockEffectCommand.class.getDeclaredField("pos");
            f.setAccessible(true);
        } catch (Exception e) {
            LOGGER.error("[RemoveFXBlockServer] Could not locate/access 'pos' field in RemoveBlockEffectCommand via reflection. Effect removal by block position will be unavailable until this is fixed. Cause: {}", e.getMessage(), e);
        }
        POS_FIELD = f;
    }

    // Helper: resolve and ensure namespace
    private static Identifier resolveEffectLocation(String name) {
        if (name == null || name.isEmpty()) return null;
        return name.indexOf(':') >= 0 ? Identifier.tryParse(name) : Identifier.tryParse("photon:" + name);
    }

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
            this.delay = Math.max(0, delay);
            return this;
        }

        public void send() {
            try {
                if (pos == null) {
                    LOGGER.warn("[RemoveFXBlockServer] Null BlockPos provided for effect removal{}.", describeEffect());
                    return;
                }
                // Refuses early rather than queueing a command whose position could not be
                // written.
                if (POS_FIELD == null) {
                    LOGGER.error("[RemoveFXBlockServer] Operation canceled: reflective access to 'pos' field in RemoveBlockEffectCommand is unavailable (static initialization failed).");
                    return;
                }

                // Stays null when no name is given, and then no location is set on the command.
                Identifier resolvedLocation = null;
                if (effectName != null && !effectName.isEmpty()) {
                    resolvedLocation = resolveEffectLocation(effectName);
                    if (resolvedLocation == null) {
                        LOGGER.error("[RemoveFXBlockServer] Invalid effect name '{}' could not be parsed into an Identifier.", effectName);
                        return;
                    }
                }

                // These copies fix the location, position and force as they were at send time.
                // describeEffect in the lambda still reads effectName live.
                final Identifier finalLocation = resolvedLocation;
                final BlockPos finalPos = pos;
                final boolean finalForce = force;

                // The command is built inside the scheduled work, so nothing is created until the
                // delay in ticks has passed.
                ServerEffectScheduler.queueServerWork(delay, () -> {
                    try {
                        RemoveBlockEffectCommand removePacket = new RemoveBlockEffectCommand();
                        try {
                            // A failure to write the field abandons only this command and logs the
                            // position that was being targeted.
                            POS_FIELD.set(removePacket, finalPos);
                        } catch (Exception e) {
                            LOGGER.error("[RemoveFXBlockServer] Failed to set block position via reflection for effect{} at {}: {}", describeEffect(), finalPos, e.getMessage(), e);
                            return;
                        }
                        removePacket.setForce(finalForce);
                        // The location is left unset when no name was given, which the log
                        // messages describe as all effects.
                        if (finalLocation != null) removePacket.setLocation(finalLocation);
                        // Broadcast to every connected player, whatever their distance from the
                        // block.
                        PacketDistributor.sendToAllPlayers(removePacket);
                    } catch (Exception e) {
                        LOGGER.error("[RemoveFXBlockServer] Critical error while sending removal packet{} at position {}: {}", describeEffect(), finalPos, e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                LOGGER.error("[RemoveFXBlockServer] Failed to process removal request{} at position {}. Cause: {}", describeEffect(), pos, e.getMessage(), e);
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
