// Stand-in for the host's DebugScreenEntryList (Minecraft).
package net.minecraft.client.gui.components.debug;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
    public final Set<Identifier> enabled = new HashSet<>();
    public boolean isCurrentlyEnabled(Identifier id) { return enabled.contains(id); }
}
