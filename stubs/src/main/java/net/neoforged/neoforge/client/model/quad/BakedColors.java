// Stand-in for the host's BakedColors (NeoForge).
package net.neoforged.neoforge.client.model.quad;

public record BakedColors(int color0, int color1, int color2, int color3) {
    public static final BakedColors DEFAULT = of(-1);
    public static BakedColors of(int color) { return new BakedColors(color, color, color, color); }
}
