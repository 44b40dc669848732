// Stand-in for the host's FX (Photon).
package com.lowdragmc.photon.client.fx;

import net.minecraft.resources.Identifier;

public class FX {
    private final Identifier fxLocation;

    public FX(Identifier fxLocation) { this.fxLocation = fxLocation; }

    public Identifier getFxLocation() { return fxLocation; }

    @Override public String toString() { return "FX[" + fxLocation + "]"; }
}
