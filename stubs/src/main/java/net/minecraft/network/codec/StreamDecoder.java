// Stand-in for the host's StreamDecoder (Minecraft).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
