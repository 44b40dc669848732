// Stand-in for the host's ModelFeatureRenderer (Minecraft).
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {}
}
