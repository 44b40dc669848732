// Stand-in for the host's TagKey (Minecraft). Members are read from data/<ns>/tags/<registry>/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<String, Set<Identifier>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }

    /** Host side: whether the registry entry with this id is in the tag (tag files resolved with their #references). */
    public boolean contains(Identifier id) { return id != null && members(registry.identifier().getPath(), location, new HashSet<>()).contains(id); }

    private static Set<Identifier> members(String registryDir, Identifier tag, Set<Identifier> visiting) {
        String key = registryDir + "/" + tag;
        Set<Identifier> cached = LOADED.get(key);
        if (cached != null) return cached;
        if (!visiting.add(tag)) return Set.of();
        Set<Identifier> out = new HashSet<>();
        String path = "data/" + tag.getNamespace() + "/tags/" + registryDir + "/" + tag.getPath() + ".json";
        try {
            var urls = Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader().getResources(path) : ClassLoader.getSystemResources(path);
            for (var url : Collections.list(urls)) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // The required flag of an object entry is ignored, and no id is checked
                        // against the registry, whereas Minecraft skips or rejects entries that do
                        // not exist.
                        String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (entry.startsWith("#")) out.addAll(members(registryDir, Identifier.parse(entry.substring(1)), visiting));
                        else out.add(Identifier.parse(entry));
                    }
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Bad tag file " + path, ex);
        }
        Set<Identifier> result = Set.copyOf(out);
        LOADED.put(key, result);
        return result;
    }
}
