// Stand-in for the host's NbtOps (Minecraft NBT): DynamicOps over tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private NbtOps() {}

    public Tag empty() { return EndTag.INSTANCE; }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    /**
     * Keeps the boxed type, so an Integer gives an IntTag, whereas Minecraft's NbtOps turns every
     * number into a DoubleTag.
     */
    public Tag createNumeric(Number n) {
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        return DoubleTag.valueOf(n.doubleValue());
    }
    public Tag createList(List<Tag> values) { ListTag l = new ListTag(); l.addAll(values); return l; }
    public Tag createMap(Map<String, Tag> values) { CompoundTag c = new CompoundTag(); values.forEach(c::put); return c; }
    public DataResult<String> getStringValue(Tag t) { return t.asString().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a string: " + t)); }
    public DataResult<Number> getNumberValue(Tag t) { return t.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a number: " + t)); }
    public DataResult<List<Tag>> getList(Tag t) { return t instanceof ListTag l ? DataResult.success(l) : DataResult.error(() -> "Not a list: " + t); }
    public DataResult<Map<String, Tag>> getMap(Tag t) {
        if (!(t instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + t);
        Map<String, Tag> m = new LinkedHashMap<>();
        for (String k : c.keySet()) m.put(k, c.get(k));
        return DataResult.success(m);
    }
}
