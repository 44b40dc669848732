// Stand-in for the host's RenderGuiLayerEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    private final GuiGraphicsExtractor guiGraphics;
    private final DeltaTracker partialTick;
    private final Identifier name;

    protected RenderGuiLayerEvent(GuiGraphicsExtractor g, DeltaTracker t, Identifier name) { this.guiGraphics = g; this.partialTick = t; this.name = name; }
    public GuiGraphicsExtractor getGuiGraphics() { return guiGraphics; }
    public DeltaTracker getPartialTick() { return partialTick; }
    public Identifier getName() { return name; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(GuiGraphicsExtractor g, DeltaTracker t, Identifier name) { super(g, t, name); }
    }
    public static class Post extends RenderGuiLayerEvent {
        public Post(GuiGraphicsExtractor g, DeltaTracker t, Identifier name) { super(g, t, name); }
    }
}
