// Stand-in for the host's Codec (Mojang DataFixerUpper): encodes and decodes for real through a DynamicOps.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    interface Encode<A> { <T> DataResult<T> encode(DynamicOps<T> ops, A input); }
    interface Decode<A> { <T> DataResult<A> decode(DynamicOps<T> ops, T input); }

    static <A> Codec<A> of(Encode<A> enc, Decode<A> dec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return enc.encode(ops, input); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return dec.decode(ops, input); }
        };
    }
}
