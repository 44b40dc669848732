// Stand-in for the host's DynamicTexture (Minecraft).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

/**
 * Keeps pixels only; the game also uploads a GPU texture.
 */
public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private NativeImage pixels;
    public DynamicTexture(Supplier<String> label, NativeImage pixels) { this.label = label; this.pixels = pixels; }
    public NativeImage getPixels() { return pixels; }
    public void close() { if (pixels != null) pixels.close(); pixels = null; }
}
