// Stand-in for the host's ByteTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record ByteTag(byte value) implements Tag {
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    @Override public Tag copy() { return this; }
    @Override public Optional<Number> asNumber() { return Optional.of(value); }
    /**
     * Omits Minecraft's b suffix: 1, not 1b.
     */
    @Override public String toString() { return String.valueOf(value); }
}
