// Stand-in for the host's HolderLookup (Minecraft).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
