// Stand-in for the host's MapCodec (Mojang DataFixerUpper): encodes into / decodes from a string-keyed map.
package com.mojang.serialization;

import java.util.Map;

public abstract class MapCodec<A> {
    public abstract <T> void encode(A input, DynamicOps<T> ops, Map<String, T> into);
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> from);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> void encode(A input, DynamicOps<T> ops, Map<String, T> into) {}
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> from) { return DataResult.success(value); }
        };
    }
}
