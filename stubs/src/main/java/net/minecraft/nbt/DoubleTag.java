// Stand-in for the host's DoubleTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record DoubleTag(double value) implements Tag {
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    @Override public Tag copy() { return this; }
    @Override public Optional<Number> asNumber() { return Optional.of(value); }
    /**
     * Omits Minecraft's d suffix: 1.0, not 1.0d.
     */
    @Override public String toString() { return String.valueOf(value); }
}
