// Stand-in for the host's CubeListBuilder (Minecraft).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    record CubeDef(int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation grow, boolean mirror) {}

    final List<CubeDef> cubes = new ArrayList<>();
    private int xTexOffs, yTexOffs;
    private boolean mirror;

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { xTexOffs = u; yTexOffs = v; return this; }
    public CubeListBuilder mirror() { return mirror(true); }
    public CubeListBuilder mirror(boolean m) { mirror = m; return this; }
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        cubes.add(new CubeDef(xTexOffs, yTexOffs, x, y, z, w, h, d, grow, mirror));
        return this;
    }
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) { return addBox(x, y, z, w, h, d, CubeDeformation.NONE); }
}
