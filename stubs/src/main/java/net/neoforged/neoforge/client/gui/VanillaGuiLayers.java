// Stand-in for the host's VanillaGuiLayers (NeoForge).
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/**
 * Only two of NeoForge's many layer ids.
 */
public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
}
