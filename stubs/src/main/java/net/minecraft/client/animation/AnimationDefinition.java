// Stand-in for the host's AnimationDefinition (Minecraft).
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
    // Binds each channel to the part of that name anywhere under root; a missing part is an IllegalArgumentException.
    public KeyframeAnimation bake(ModelPart root) {
        Map<String, ModelPart> byName = new HashMap<>();
        byName.put("root", root);
        collect(root, byName);
        List<KeyframeAnimation.Entry> entries = new ArrayList<>();
        boneAnimations.forEach((bone, channels) -> {
            ModelPart part = byName.get(bone);
            if (part == null) throw new IllegalArgumentException("Cannot animate " + bone + ", which does not exist in model");
            for (AnimationChannel c : channels) entries.add(new KeyframeAnimation.Entry(part, c));
        });
        return new KeyframeAnimation(this, entries);
    }

    private static void collect(ModelPart part, Map<String, ModelPart> out) {
        part.children().forEach((n, c) -> { out.putIfAbsent(n, c); collect(c, out); });
    }

    public static class Builder {
        private final float length;
        private boolean looping;
        private final Map<String, List<AnimationChannel>> animations = new HashMap<>();
        private Builder(float length) { this.length = length; }
        public static Builder withLength(float length) { return new Builder(length); }
        public Builder looping() { looping = true; return this; }
        public Builder addAnimation(String bone, AnimationChannel channel) { animations.computeIfAbsent(bone, k -> new ArrayList<>()).add(channel); return this; }
        public AnimationDefinition build() { return new AnimationDefinition(length, looping, animations); }
    }
}
