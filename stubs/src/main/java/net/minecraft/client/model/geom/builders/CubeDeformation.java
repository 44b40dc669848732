// Stand-in for the host's CubeDeformation (Minecraft).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
    final float growX, growY, growZ;
    public CubeDeformation(float x, float y, float z) { growX = x; growY = y; growZ = z; }
    public CubeDeformation(float g) { this(g, g, g); }
    public CubeDeformation extend(float g) { return new CubeDeformation(growX + g, growY + g, growZ + g); }
}
