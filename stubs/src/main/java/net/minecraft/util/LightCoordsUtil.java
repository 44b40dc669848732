// Stand-in for the host's LightCoordsUtil (Minecraft): packed light = block << 4 | sky << 20.
package net.minecraft.util;

public final class LightCoordsUtil {
    private LightCoordsUtil() {}
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
    public static int block(int coords) { return coords >> 4 & 0xF; }
    public static int sky(int coords) { return coords >> 20 & 0xF; }
    public static int withBlock(int coords, int block) { return pack(block, sky(coords)); }
}
