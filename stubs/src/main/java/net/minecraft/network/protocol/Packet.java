// Stand-in for the host's Packet (Minecraft).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
