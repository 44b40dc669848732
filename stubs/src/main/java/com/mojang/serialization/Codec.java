// Stand-in for the host's Codec (Mojang DataFixerUpper): encodes and decodes for real through a DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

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

    Codec<String> STRING = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, String s) { return DataResult.success(o.createString(s)); } },
            new Decode<>() { public <T> DataResult<String> decode(DynamicOps<T> o, T t) { return o.getStringValue(t); } });
    Codec<Integer> INT = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, Integer v) { return DataResult.success(o.createInt(v)); } },
            new Decode<>() { public <T> DataResult<Integer> decode(DynamicOps<T> o, T t) { return o.getNumberValue(t).map(Number::intValue); } });
    Codec<Long> LONG = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, Long v) { return DataResult.success(o.createLong(v)); } },
            new Decode<>() { public <T> DataResult<Long> decode(DynamicOps<T> o, T t) { return o.getNumberValue(t).map(Number::longValue); } });
    Codec<Float> FLOAT = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, Float v) { return DataResult.success(o.createFloat(v)); } },
            new Decode<>() { public <T> DataResult<Float> decode(DynamicOps<T> o, T t) { return o.getNumberValue(t).map(Number::floatValue); } });
    Codec<Double> DOUBLE = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, Double v) { return DataResult.success(o.createDouble(v)); } },
            new Decode<>() { public <T> DataResult<Double> decode(DynamicOps<T> o, T t) { return o.getNumberValue(t).map(Number::doubleValue); } });
    Codec<Boolean> BOOL = of(new Encode<>() { public <T> DataResult<T> encode(DynamicOps<T> o, Boolean v) { return DataResult.success(o.createBoolean(v)); } },
            new Decode<>() { public <T> DataResult<Boolean> decode(DynamicOps<T> o, T t) { return o.getBooleanValue(t); } });

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return self.encodeStart(ops, from.apply(input)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).map(to); }
        };
    }
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) { DataResult<T> r = self.encodeStart(ops, a); if (r.isError()) return r; out.add(r.getOrThrow()); }
                return DataResult.success(ops.createList(out));
            }
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>();
                    for (T t : list) { DataResult<A> r = self.parse(ops, t); if (r.isError()) return DataResult.error(() -> r.error().get().message()); out.add(r.getOrThrow()); }
                    return DataResult.success(out);
                });
            }
        };
    }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
}
