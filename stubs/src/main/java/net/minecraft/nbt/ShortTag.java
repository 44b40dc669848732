// Stand-in for the host's ShortTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record ShortTag(short value) implements Tag {
    public static ShortTag valueOf(short v) { return new ShortTag(v); }
    @Override public Tag copy() { return this; }
    @Override public Optional<Number> asNumber() { return Optional.of(value); }
    /**
     * Omits Minecraft's s suffix: 3, not 3s.
     */
    @Override public String toString() { return String.valueOf(value); }
}
