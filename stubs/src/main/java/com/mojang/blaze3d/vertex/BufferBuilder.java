// Stand-in for the host's BufferBuilder (Mojang blaze3d).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

// Records every vertex it is given.
public class BufferBuilder implements VertexConsumer {
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int r = 255, g = 255, b = 255, a = 255, overlay, light;
        public String toString() { return "(" + x + "," + y + "," + z + " rgba=" + r + "," + g + "," + b + "," + a + " uv=" + u + "," + v + ")"; }
    }

    public final Object renderType;
    /**
     * Unset elements keep defaults here (white, zeros), while the library's builder throws when a
     * vertex misses an element of its format.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    public BufferBuilder(Object renderType) { this.renderType = renderType; }

    private Vertex cur() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building");
        return vertices.get(vertices.size() - 1);
    }
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex(); v.x = x; v.y = y; v.z = z; vertices.add(v); return this;
    }
    public VertexConsumer setColor(int r, int g, int b, int a) { Vertex v = cur(); v.r = r; v.g = g; v.b = b; v.a = a; return this; }
    public VertexConsumer setUv(float u, float vv) { Vertex v = cur(); v.u = u; v.v = vv; return this; }
    public VertexConsumer setUv1(int u, int vv) { cur().overlay = u | vv << 16; return this; }
    public VertexConsumer setUv2(int u, int vv) { cur().light = u | vv << 16; return this; }
    public VertexConsumer setNormal(float x, float y, float z) { Vertex v = cur(); v.nx = x; v.ny = y; v.nz = z; return this; }
}
