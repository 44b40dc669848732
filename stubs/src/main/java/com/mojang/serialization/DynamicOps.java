// Stand-in for the host's DynamicOps (Mojang DataFixerUpper): a format codecs write into and read from.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();
    T createString(String s);
    T createNumeric(Number n);
    T createBoolean(boolean b);
    T createList(List<T> values);
    /** Keys are strings here (the stand-in only builds string-keyed maps). */
    T createMap(Map<String, T> values);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<List<T>> getList(T input);
    DataResult<Map<String, T>> getMap(T input);

    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
}
