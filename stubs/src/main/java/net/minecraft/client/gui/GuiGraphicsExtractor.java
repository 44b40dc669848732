// Stand-in for the host's GuiGraphicsExtractor (Minecraft).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

// Records what is drawn: fills, gradients, text and sprite blits, each with the stratum it was drawn in.
public class GuiGraphicsExtractor {
    public record Fill(int x0, int y0, int x1, int y1, int colorTop, int colorBottom, int stratum) {}
    public record Text(String text, int x, int y, int color, boolean shadow, int stratum) {}
    public record Blit(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int u, int v, int spriteWidth, int spriteHeight, int color, int stratum) {}

    private final int width, height;
    private int stratum;
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) { this.width = width; this.height = height; }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public void nextStratum() { stratum++; }

    public void fill(int x0, int y0, int x1, int y1, int color) { fillGradient(x0, y0, x1, y1, color, color); }
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        fills.add(new Fill(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), top, bottom, stratum));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text != null) texts.add(new Text(text, x, y, color, shadow, stratum));
    }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (text != null) text(font, text.getString(), x, y, color, shadow);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) { blitSprite(pipeline, sprite, x, y, w, h, -1); }
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h, int color) {
        blits.add(new Blit(pipeline, sprite, x, y, w, h, 0, 0, w, h, color, stratum));
    }
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteW, int spriteH, int u, int v, int x, int y, int w, int h) {
        blits.add(new Blit(pipeline, sprite, x, y, w, h, u, v, spriteW, spriteH, -1, stratum));
    }
}
