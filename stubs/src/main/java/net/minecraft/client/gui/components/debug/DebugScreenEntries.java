// Stand-in for the host's DebugScreenEntries (Minecraft).
package net.minecraft.client.gui.components.debug;

import net.minecraft.resources.Identifier;

public class DebugScreenEntries {
    public static final Identifier THREE_DIMENSIONAL_CROSSHAIR = Identifier.withDefaultNamespace("3d_crosshair");
}
