// Stand-in for the host's MapCodec (Mojang DataFixerUpper): encodes into / decodes from a string-keyed map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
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
    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> void encode(A input, DynamicOps<T> ops, Map<String, T> into) { codec.encodeStart(ops, input).result().ifPresent(t -> into.put(name, t)); }
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> from) {
                T t = from.get(name);
                return t == null ? DataResult.error(() -> "No key " + name) : codec.parse(ops, t);
            }
        };
    }
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { Map<String, T> m = new LinkedHashMap<>(); self.encode(input, ops, m); return DataResult.success(ops.createMap(m)); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return ops.getMap(input).flatMap(m -> self.decode(ops, m)); }
        };
    }
}
