// Stand-in for the host's LongTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record LongTag(long value) implements Tag {
    public static LongTag valueOf(long v) { return new LongTag(v); }
    @Override public Tag copy() { return this; }
    @Override public Optional<Number> asNumber() { return Optional.of(value); }
    /**
     * Omits Minecraft's L suffix: 5, not 5L.
     */
    @Override public String toString() { return String.valueOf(value); }
}
