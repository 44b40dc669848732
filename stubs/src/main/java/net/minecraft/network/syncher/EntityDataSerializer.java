// Stand-in for the host's EntityDataSerializer (Minecraft).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
