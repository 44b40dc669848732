// Stand-in for the host's DeltaTracker (Minecraft).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class Timer implements DeltaTracker {
        public float partialTick = 1.0F;
        /**
         * Ignores runsNormally and returns whatever partialTick was last set to.
         */
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }
}
