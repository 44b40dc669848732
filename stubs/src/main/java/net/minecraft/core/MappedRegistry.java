// Stand-in for the host's MappedRegistry (Minecraft).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Function<Identifier, T> missing; // host content made on first look-up (vanilla entries the host always has)

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> missing) { this.key = key; this.missing = missing; }

    @Override public T getValue(Identifier id) { return get(id).map(Holder.Reference::value).orElse(null); }
    @Override public Identifier getKey(T value) { return byValue.get(value); }
    @Override public synchronized Optional<Holder.Reference<T>> get(Identifier id) {
        if (id == null) return Optional.empty();
        Holder.Reference<T> r = byId.get(id);
        // An unknown id can be created on its first get here; the host gives empty.
        if (r == null && missing != null) { T v = missing.apply(id); if (v != null) r = register(id, v); }
        return Optional.ofNullable(r);
    }
    @Override public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    @Override public Set<Identifier> keySet() { return byId.keySet(); }
    /**
     * Registering an id again rebinds its reference here, and the old value stays mapped in
     * byValue; the host throws on a duplicate key or value.
     */
    @Override public synchronized Holder.Reference<T> register(Identifier id, T value) {
        ResourceKey<T> k = ResourceKey.create(key, id);
        Holder.Reference<T> r = byId.computeIfAbsent(id, i -> new Holder.Reference<>(k, null));
        r.bind(value);
        byValue.put(value, id);
        return r;
    }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).iterator(); }
}
