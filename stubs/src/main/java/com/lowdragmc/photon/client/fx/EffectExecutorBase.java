// Stand-in for the host's effect executor settings shared by Photon's block and entity executors (Photon).
package com.lowdragmc.photon.client.fx;

import net.minecraft.world.level.Level;

public abstract class EffectExecutorBase {
    protected final FX fx;
    protected final Level level;
    protected FXRuntime runtime;
    public double offsetX, offsetY, offsetZ;
    public double rotationX, rotationY, rotationZ;
    public double scaleX = 1, scaleY = 1, scaleZ = 1;
    public int delay;
    public boolean forcedDeath, allowMulti;

    protected EffectExecutorBase(FX fx, Level level) {
        this.fx = fx;
        this.level = level;
    }

    public FX getFx() { return fx; }
    public FXRuntime getRuntime() { return runtime; }

    public void setOffset(double x, double y, double z) { offsetX = x; offsetY = y; offsetZ = z; }
    public void setRotation(double x, double y, double z) { rotationX = x; rotationY = y; rotationZ = z; }
    public void setScale(double x, double y, double z) { scaleX = x; scaleY = y; scaleZ = z; }
    public void setDelay(int delay) { this.delay = delay; }
    public void setForcedDeath(boolean forcedDeath) { this.forcedDeath = forcedDeath; }
    public void setAllowMulti(boolean allowMulti) { this.allowMulti = allowMulti; }
}
