// Stand-in for the host's RenderGuiEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphicsExtractor guiGraphics;
    private final DeltaTracker partialTick;

    protected RenderGuiEvent(GuiGraphicsExtractor guiGraphics, DeltaTracker partialTick) { this.guiGraphics = guiGraphics; this.partialTick = partialTick; }
    public GuiGraphicsExtractor getGuiGraphics() { return guiGraphics; }
    public DeltaTracker getPartialTick() { return partialTick; }

    public static class Pre extends RenderGuiEvent implements ICancellableEvent {
        public Pre(GuiGraphicsExtractor g, DeltaTracker t) { super(g, t); }
    }
    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphicsExtractor g, DeltaTracker t) { super(g, t); }
    }
}
