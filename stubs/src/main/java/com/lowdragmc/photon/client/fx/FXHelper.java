// Stand-in for the host's FXHelper (Photon).
package com.lowdragmc.photon.client.fx;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class FXHelper {
    private static final Map<Identifier, FX> LOADED = new HashMap<>();

    // Photon reads assets/<ns>/fx/<path>.fx; the stand-in has no effect files, so any location names an (empty) effect.
    public static FX getFX(Identifier location) {
        if (location == null) return null;
        return LOADED.computeIfAbsent(location, FX::new);
    }
}
