// Stand-in for the host's global property service for Mixin (NeoForge FML): a plain map.
package net.neoforged.fml.loading;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StandInGlobalPropertyService implements IGlobalPropertyService {
    record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> properties = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }

    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) properties.remove(key); else properties.put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }

    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = properties.get(key);
        return v == null ? defaultValue : v.toString();
    }
}
