// Stand-in for the host's ModelPart (Minecraft).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public void setInitialPose(PartPose pose) { initialPose = pose; }
    public void resetPose() { loadPose(initialPose); }
    public void loadPose(PartPose p) {
        x = p.x(); y = p.y(); z = p.z(); xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
        xScale = p.xScale(); yScale = p.yScale(); zScale = p.zScale();
    }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
    public Map<String, ModelPart> children() { return children; }

    public List<ModelPart> getAllParts() {
        List<ModelPart> out = new ArrayList<>();
        out.add(this);
        for (ModelPart c : children.values()) out.addAll(c.getAllParts());
        return out;
    }

    public void offsetRotation(Vector3f v) { xRot += v.x; yRot += v.y; zRot += v.z; }

    public void translateAndRotate(PoseStack ps) {
        ps.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) ps.mulPose(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) ps.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack ps, VertexConsumer out, int light, int overlay) { render(ps, out, light, overlay, 0xFFFFFFFF); }

    public void render(PoseStack ps, VertexConsumer out, int light, int overlay, int color) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) return;
        ps.pushPose();
        translateAndRotate(ps);
        if (!skipDraw) for (Cube c : cubes) c.emit(ps.last(), out, light, overlay, color);
        for (ModelPart c : children.values()) c.render(ps, out, light, overlay, color);
        ps.popPose();
    }

    // A box with its six faces; UVs laid out like the host's cube net.
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float[][] faces; // per face: 4 x (x,y,z,u,v) + normal

        /**
         * The mirror argument is ignored here, while the host mirrors such a cube along x.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float gx, float gy, float gz, boolean mirror, float texW, float texH) {
            minX = x - gx; minY = y - gy; minZ = z - gz; maxX = x + w + gx; maxY = y + h + gy; maxZ = z + d + gz;
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d, u5 = texU + d + w + d + w;
            float v0 = texV, v1 = texV + d, v2 = texV + d + h;
            float a = minX, b = minY, c = minZ, e = maxX, f = maxY, g = maxZ;
            faces = new float[][] {
                face(texW, texH, u1, v0, u2, v1, 0, -1, 0, a, b, g, e, b, g, e, b, c, a, b, c),
                face(texW, texH, u2, v1, u3, v0, 0, 1, 0, a, f, c, e, f, c, e, f, g, a, f, g),
                face(texW, texH, u0, v1, u1, v2, -1, 0, 0, a, b, c, a, b, g, a, f, g, a, f, c),
                face(texW, texH, u1, v1, u2, v2, 0, 0, -1, e, b, c, a, b, c, a, f, c, e, f, c),
                face(texW, texH, u2, v1, u4, v2, 1, 0, 0, e, b, g, e, b, c, e, f, c, e, f, g),
                face(texW, texH, u4, v1, u5, v2, 0, 0, 1, a, b, g, e, b, g, e, f, g, a, f, g)
            };
        }

        private static float[] face(float tw, float th, float ua, float va, float ub, float vb, float nx, float ny, float nz, float... p) {
            float[] uv = {ub, vb, ua, vb, ua, va, ub, va};
            float[] r = new float[23];
            for (int i = 0; i < 4; i++) {
                r[i * 5] = p[i * 3]; r[i * 5 + 1] = p[i * 3 + 1]; r[i * 5 + 2] = p[i * 3 + 2];
                r[i * 5 + 3] = uv[i * 2] / tw; r[i * 5 + 4] = uv[i * 2 + 1] / th;
            }
            r[20] = nx; r[21] = ny; r[22] = nz;
            return r;
        }

        void emit(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, int color) {
            Matrix4f m = pose.pose();
            for (float[] q : faces)
                for (int i = 0; i < 4; i++)
                    out.addVertex(m, q[i * 5] / 16.0F, q[i * 5 + 1] / 16.0F, q[i * 5 + 2] / 16.0F).setColor(color)
                            .setUv(q[i * 5 + 3], q[i * 5 + 4]).setOverlay(overlay).setLight(light).setNormal(pose, q[20], q[21], q[22]);
        }
    }
}
