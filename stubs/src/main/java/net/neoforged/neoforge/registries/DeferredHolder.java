// Stand-in for the host's DeferredHolder (NeoForge).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    private R bound() {
        if (value == null) {
            Registry<R> registry = BuiltInRegistries.byKey((ResourceKey<? extends Registry<R>>) (ResourceKey<?>) ResourceKey.createRegistryKey(key.registry()));
            if (registry != null) value = registry.getValue(key.identifier());
            // An unbound key throws IllegalStateException here, while NeoForge throws
            // NullPointerException with this message.
            if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
        }
        return value;
    }

    @Override public R value() { return bound(); }

    @SuppressWarnings("unchecked")
    @Override public T get() { return (T) bound(); }

    public Identifier getId() { return key.identifier(); }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
