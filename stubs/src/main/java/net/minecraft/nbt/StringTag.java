// Stand-in for the host's StringTag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String s) { return new StringTag(s); }
    @Override public Tag copy() { return this; }
    @Override public Optional<String> asString() { return Optional.of(value); }
    /**
     * No escaping of quotes or backslashes here, unlike Minecraft's SNBT.
     */
    @Override public String toString() { return "\"" + value + "\""; }
}
