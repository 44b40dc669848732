// Stand-in for the host's Holder (Minecraft).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    default boolean is(Identifier id) { return unwrapKey().map(k -> k.identifier().equals(id)).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
    /** Same entry: same key when both have one, else the same value. */
    default boolean is(Holder<T> other) {
        if (this == other) return true;
        Optional<ResourceKey<T>> a = unwrapKey(), b = other.unwrapKey();
        return a.isPresent() && b.isPresent() ? a.get().equals(b.get()) : value() == other.value();
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        @Override public T value() { return value; }
        void bind(T v) { value = v; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean equals(Object o) { return o instanceof Reference<?> r && r.key.equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
