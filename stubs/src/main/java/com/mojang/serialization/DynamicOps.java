// Stand-in for the host's DynamicOps (Mojang DataFixerUpper): a format codecs write into and read from.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();
    T createString(String s);
    T createNumeric(Number n);
    T createList(List<T> values);
    /** Keys are strings here (the stand-in only builds string-keyed maps). */
    T createMap(Map<String, T> values);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<List<T>> getList(T input);
    DataResult<Map<String, T>> getMap(T input);

    default T createInt(int v) { return createNumeric(v); }
    /** Re-writes a value of this format in another format. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        var map = getMap(input);
        if (map.isSuccess()) { Map<String, U> m = new java.util.LinkedHashMap<>(); map.getOrThrow().forEach((k, v) -> m.put(k, convertTo(out, v))); return out.createMap(m); }
        var list = getList(input);
        if (list.isSuccess()) { List<U> l = new java.util.ArrayList<>(); for (T t : list.getOrThrow()) l.add(convertTo(out, t)); return out.createList(l); }
        var num = getNumberValue(input);
        if (num.isSuccess()) return out.createNumeric(num.getOrThrow());
        var str = getStringValue(input);
        if (str.isSuccess()) return out.createString(str.getOrThrow());
        return out.empty();
    }
}
