// Stand-in for the host's AnimationState (Minecraft).
package net.minecraft.world.entity;

public class AnimationState {
    private int startTick = Integer.MIN_VALUE;

    public void start(int tickCount) { this.startTick = tickCount; }
    public void stop() { this.startTick = Integer.MIN_VALUE; }
    public boolean isStarted() { return startTick != Integer.MIN_VALUE; }
    public int getStartTick() { return startTick; }
    /** Milliseconds since start (50 ms per tick); 0 when stopped. */
    public long getTimeInMillis(float ageInTicks) { return isStarted() ? (long) ((ageInTicks - startTick) * 50.0F) : 0L; }
}
