// Stand-in helper of the host's NBT (Minecraft): converts a tag to any DynamicOps format and back (the host's Dynamic.convert).
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TagOps {
    private TagOps() {}
    public static <T> T convert(DynamicOps<T> ops, Tag tag) {
        if (ops == NbtOps.INSTANCE) { @SuppressWarnings("unchecked") T t = (T) tag.copy(); return t; }
        if (tag instanceof CompoundTag c) { Map<String, T> m = new LinkedHashMap<>(); for (String k : c.keySet()) m.put(k, convert(ops, c.get(k))); return ops.createMap(m); }
        if (tag instanceof ListTag l) { List<T> out = new ArrayList<>(); for (Tag t : l) out.add(convert(ops, t)); return ops.createList(out); }
        if (tag.asString().isPresent()) return ops.createString(tag.asString().get());
        if (tag.asNumber().isPresent()) return ops.createNumeric(tag.asNumber().get());
        return ops.empty();
    }
    public static <T> Tag fromOps(DynamicOps<T> ops, T value) {
        if (ops == NbtOps.INSTANCE) return ((Tag) value).copy();
        var map = ops.getMap(value);
        if (map.isSuccess()) { CompoundTag c = new CompoundTag(); map.getOrThrow().forEach((k, v) -> c.put(k, fromOps(ops, v))); return c; }
        var list = ops.getList(value);
        if (list.isSuccess()) { ListTag l = new ListTag(); for (T t : list.getOrThrow()) l.add(fromOps(ops, t)); return l; }
        var num = ops.getNumberValue(value);
        if (num.isSuccess()) return NbtOps.INSTANCE.createNumeric(num.getOrThrow());
        var str = ops.getStringValue(value);
        if (str.isSuccess()) return StringTag.valueOf(str.getOrThrow());
        return EndTag.INSTANCE;
    }
}
