// Stand-in for the host's ModelData (NeoForge).
package net.neoforged.neoforge.model.data;

import java.util.HashMap;
import java.util.Map;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());
    private final Map<ModelProperty<?>, Object> properties;
    private ModelData(Map<ModelProperty<?>, Object> properties) { this.properties = properties; }

    public boolean has(ModelProperty<?> p) { return properties.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> p) { return (T) properties.get(p); }
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> map = new HashMap<>();
        public <T> Builder with(ModelProperty<T> p, T value) { map.put(p, value); return this; }
        public ModelData build() { return new ModelData(new HashMap<>(map)); }
    }
}
