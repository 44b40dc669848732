// Stand-in for the host's PoseStack (Mojang blaze3d).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    public void pushPose() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void popPose() { stack.removeLast(); }
    public Pose last() { return stack.getLast(); }
    public void translate(double x, double y, double z) { last().translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().translate(x, y, z); }
    public void scale(float x, float y, float z) { last().scale(x, y, z); }
    public void mulPose(Quaternionf q) { last().rotate(q); }
    public void mulPose(Matrix4f m) { Pose p = last(); p.pose.mul(m); p.normal.mul(new Matrix3f(m).invert().transpose()); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
        public void translate(float x, float y, float z) { pose.translate(x, y, z); }
        public void scale(float x, float y, float z) {
            pose.scale(x, y, z);
            // Uniform scales divide the normal matrix here too, while the library leaves it alone
            // save for sign flips; a zero factor skips the update.
            if (x != 0 && y != 0 && z != 0) normal.scale(1 / x, 1 / y, 1 / z);
        }
        public void rotate(Quaternionf q) { pose.rotate(q); normal.rotate(q); }
        public Vector3f transformNormal(float x, float y, float z, Vector3f out) { return normal.transform(x, y, z, out).normalize(); }
    }
}
