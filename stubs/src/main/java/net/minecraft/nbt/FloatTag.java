// Stand-in for the host's FloatTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record FloatTag(float value) implements Tag {
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    @Override public Tag copy() { return this; }
    @Override public Optional<Number> asNumber() { return Optional.of(value); }
    /**
     * Omits Minecraft's f suffix: 1.0, not 1.0f.
     */
    @Override public String toString() { return String.valueOf(value); }
}
