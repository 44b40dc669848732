// Stand-in for the host's StreamMemberEncoder (Minecraft).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
