// Stand-in for the host's Tag (Minecraft NBT).
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag {
    Tag copy();
    default Optional<String> asString() { return Optional.empty(); }
    default Optional<Number> asNumber() { return Optional.empty(); }
}
