// Stand-in for the host's FXHelper (Photon).
package com.lowdragmc.photon.client.fx;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class FXHelper {
    private static final Map<Identifier, FX> LOADED = new HashMap<>();

    // Photon reads assets/<ns>/fx/<path>.fx: there is an effect only where that file is (its content is not read here).
    public static FX getFX(Identifier location) {
        if (location == null || Minecraft.getInstance().getResourceManager().getResource(Identifier.fromNamespaceAndPath(location.getNamespace(), "fx/" + location.getPath() + ".fx")).isEmpty()) return null;
        return LOADED.computeIfAbsent(location, FX::new);
    }
}
