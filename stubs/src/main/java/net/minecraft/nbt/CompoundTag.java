// Stand-in for the host's CompoundTag (Minecraft NBT): a real ordered map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() { this(new LinkedHashMap<>()); }
    private CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    public Tag put(String key, Tag tag) { if (tag == null) throw new IllegalArgumentException("null tag for " + key); return tags.put(key, tag); }
    public void putString(String k, String v) { tags.put(k, StringTag.valueOf(v)); }
    public void putInt(String k, int v) { tags.put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { tags.put(k, LongTag.valueOf(v)); }
    public void putDouble(String k, double v) { tags.put(k, DoubleTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { tags.put(k, ByteTag.valueOf((byte) (v ? 1 : 0))); }

    public Tag get(String k) { return tags.get(k); }
    public boolean contains(String k) { return tags.containsKey(k); }
    public Tag remove(String k) { return tags.remove(k); }
    public Set<String> keySet() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    private Optional<Number> num(String k) { Tag t = tags.get(k); return t == null ? Optional.empty() : t.asNumber(); }
    /**
     * Uses Java's Number casts, so a stored double -1.5 gives -1, whereas Minecraft's DoubleTag
     * floors it to -2.
     */
    public Optional<Integer> getInt(String k) { return num(k).map(Number::intValue); }
    public Optional<Long> getLong(String k) { return num(k).map(Number::longValue); }
    public Optional<Double> getDouble(String k) { return num(k).map(Number::doubleValue); }
    public Optional<Boolean> getBoolean(String k) { return num(k).map(n -> n.byteValue() != 0); }
    public Optional<String> getString(String k) { Tag t = tags.get(k); return t == null ? Optional.empty() : t.asString(); }

    public int getIntOr(String k, int d) { return getInt(k).orElse(d); }
    public long getLongOr(String k, long d) { return getLong(k).orElse(d); }
    public double getDoubleOr(String k, double d) { return getDouble(k).orElse(d); }
    public boolean getBooleanOr(String k, boolean d) { return getBoolean(k).orElse(d); }
    public String getStringOr(String k, String d) { return getString(k).orElse(d); }

    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag oc && tags.get(e.getKey()) instanceof CompoundTag mine) mine.merge(oc);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }
    @Override public CompoundTag copy() {
        Map<String, Tag> m = new LinkedHashMap<>();
        tags.forEach((k, v) -> m.put(k, v.copy()));
        return new CompoundTag(m);
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map form such as {a=1}, not Minecraft's SNBT such as {a:1b}.
     */
    @Override public String toString() { return tags.toString(); }
}
