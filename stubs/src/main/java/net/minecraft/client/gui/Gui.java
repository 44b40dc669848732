// Stand-in for the host's Gui (Minecraft).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class Gui {
    public final List<Component> overlayMessages = new ArrayList<>();
    public Component overlayMessage;
    /**
     * Ignores animate and starts no display timer, unlike the host.
     */
    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; overlayMessages.add(message); }
}
