// Stand-in for the host's Registry (Minecraft).
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    T getValue(Identifier id);
    Identifier getKey(T value);
    Optional<Holder.Reference<T>> get(Identifier id);
    boolean containsKey(Identifier id);
    Set<Identifier> keySet();
    Holder.Reference<T> register(Identifier id, T value);

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.register(id, value); return value; }
}
