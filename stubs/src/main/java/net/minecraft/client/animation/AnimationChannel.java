// Stand-in for the host's AnimationChannel (Minecraft).
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target { void apply(ModelPart part, Vector3f value); }
    public interface Interpolation { Vector3f apply(Vector3f out, float alpha, Keyframe[] keyframes, int prev, int next, float scale); }

    /**
     * Only the rotation target is defined here, while the host also has position and scale
     * targets.
     */
    public static class Targets {
        public static final Target ROTATION = ModelPart::offsetRotation;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (out, alpha, kf, prev, next, scale) -> {
            Vector3f a = new Vector3f(kf[prev].target()), b = new Vector3f(kf[next].target());
            return a.lerp(b, alpha, out).mul(scale);
        };
    }
}
