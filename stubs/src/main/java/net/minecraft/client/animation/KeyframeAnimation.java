// Stand-in for the host's KeyframeAnimation (Minecraft).
package net.minecraft.client.animation;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import org.joml.Vector3f;

public class KeyframeAnimation {
    record Entry(ModelPart part, AnimationChannel channel) {}

    private final AnimationDefinition definition;
    private final List<Entry> entries;

    KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) { this.definition = definition; this.entries = entries; }

    public void apply(AnimationState state, float ageInTicks, float speed) {
        if (!state.isStarted()) return;
        float seconds = (ageInTicks - state.getStartTick()) / 20.0F * speed;
        applyAt(seconds, 1.0F);
    }

    public void applyWalk(float walkPos, float walkSpeed, float timeMultiplier, float speedMultiplier) {
        // Takes walkPos times timeMultiplier directly as seconds, while the host first turns it
        // into milliseconds at 50 per unit, so the host plays 20 times slower.
        applyAt(walkPos * timeMultiplier, Math.min(walkSpeed * speedMultiplier, 1.0F));
    }

    private void applyAt(float seconds, float scale) {
        float len = definition.lengthInSeconds();
        float t = definition.looping() && len > 0 ? seconds % len : Math.min(seconds, len);
        Vector3f tmp = new Vector3f();
        for (Entry e : entries) {
            Keyframe[] kf = e.channel().keyframes();
            if (kf.length == 0) continue;
            int next = 0;
            while (next < kf.length && kf[next].timestamp() <= t) next++;
            int prev = Math.max(0, next - 1);
            next = Math.min(kf.length - 1, next);
            float span = kf[next].timestamp() - kf[prev].timestamp();
            float alpha = span > 0 ? Math.clamp((t - kf[prev].timestamp()) / span, 0.0F, 1.0F) : 0.0F;
            kf[next].interpolation().apply(tmp, alpha, kf, prev, next, scale);
            e.channel().target().apply(e.part(), tmp);
        }
    }
}
