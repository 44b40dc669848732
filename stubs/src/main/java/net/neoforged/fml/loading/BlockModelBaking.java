// Stand-in for the host's block model bakery (Minecraft): bakes assets/<ns>/blockstates + models JSON from the class path into block state models.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Transparency;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.client.model.quad.BakedColors;
import net.neoforged.neoforge.client.model.quad.BakedNormals;
import org.joml.Vector3f;

final class BlockModelBaking {
    // one part of quads: culled ones by face, the rest under null
    record Part(Map<Direction, List<BakedQuad>> quads, Material.Baked particleMaterial) implements BlockStateModelPart {
        public List<BakedQuad> getQuads(Direction side) { return quads.getOrDefault(side, List.of()); }
        /**
         * Always true here; Minecraft takes this from the model's ambientocclusion field, which
         * bake never reads.
         */
        public boolean useAmbientOcclusion() { return true; }
        public int materialFlags() { return 0; }
    }
    record Single(Part part) implements BlockStateModel {
        public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> parts) { parts.add(part); }
        public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) { return part.particleMaterial(); }
    }

    private BlockModelBaking() {}

    static void bakeAll(Map<BlockState, BlockStateModel> out, TextureAtlas atlas) {
        Map<String, BlockStateModel> cache = new HashMap<>();
        for (Block block : java.util.List.copyOf(BuiltInRegistries.BLOCK.keySet()).stream().map(BuiltInRegistries.BLOCK::getValue).toList()) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            JsonObject bs = json("/assets/" + id.getNamespace() + "/blockstates/" + id.getPath() + ".json");
            // Only variants files are baked; Minecraft also bakes multipart blockstates, whose
            // blocks get no model here.
            if (bs == null || !bs.has("variants")) continue;
            for (BlockState state : allStates(block)) {
                for (Map.Entry<String, JsonElement> v : bs.getAsJsonObject("variants").entrySet()) {
                    if (!matches(v.getKey(), state)) continue;
                    // A weighted list keeps only its first entry, and the variant's x, y and
                    // uvlock are never read; Minecraft picks among the entries by weight and
                    // applies those rotations.
                    JsonElement e = v.getValue().isJsonArray() ? v.getValue().getAsJsonArray().get(0) : v.getValue();
                    String model = e.getAsJsonObject().get("model").getAsString();
                    BlockStateModel m = cache.computeIfAbsent(model, k -> bake(Identifier.parse(k), atlas));
                    // A model that fails to load leaves the state with no model here, where
                    // Minecraft substitutes its missing model.
                    if (m != null) out.put(state, m);
                    break;
                }
            }
        }
    }

    private static List<BlockState> allStates(Block block) {
        List<Map<Property<?>, Comparable<?>>> maps = new ArrayList<>();
        maps.add(new LinkedHashMap<>());
        for (Property<?> p : block.getStateDefinition().getProperties()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> m : maps) for (Comparable<?> val : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> c = new LinkedHashMap<>(m);
                c.put(p, val);
                next.add(c);
            }
            maps = next;
        }
        List<BlockState> out = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> m : maps) out.add(block.getStateDefinition().state(m));
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(String key, BlockState state) {
        if (key.isEmpty()) return true;
        for (String cond : key.split(",")) {
            String[] kv = cond.split("=", 2);
            Property p = state.getBlock().getStateDefinition().getProperty(kv[0]);
            if (p == null || kv.length < 2 || !p.getName(state.getValue(p)).equals(kv[1])) return false;
        }
        return true;
    }

    // the model with its parents: textures merged (child first), elements from the nearest model that has them
    private static BlockStateModel bake(Identifier modelId, TextureAtlas atlas) {
        Map<String, String> textures = new HashMap<>();
        com.google.gson.JsonArray elements = null;
        for (Identifier id = modelId; id != null; ) {
            JsonObject m = json("/assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json");
            if (m == null) return null;
            if (m.has("textures")) for (Map.Entry<String, JsonElement> t : m.getAsJsonObject("textures").entrySet()) textures.putIfAbsent(t.getKey(), t.getValue().getAsString());
            if (elements == null && m.has("elements")) elements = m.getAsJsonArray("elements");
            id = m.has("parent") ? Identifier.parse(m.get("parent").getAsString()) : null;
        }
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        String particleTex = resolve("#particle", textures);
        Material.Baked particle = particleTex == null ? null : new Material.Baked(atlas.getSprite(Identifier.parse(particleTex)), false);
        if (elements != null) for (JsonElement el : elements) {
            JsonObject o = el.getAsJsonObject();
            // An element's rotation and shade fields are never read here, unlike in Minecraft's
            // bakery.
            float[] from = vec(o.getAsJsonArray("from")), to = vec(o.getAsJsonArray("to"));
            for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("faces").entrySet()) {
                Direction dir = Direction.byName(f.getKey());
                JsonObject face = f.getValue().getAsJsonObject();
                String tex = resolve(face.get("texture").getAsString(), textures);
                TextureAtlasSprite sprite = atlas.getSprite(tex == null ? net.minecraft.client.renderer.texture.MissingTextureAtlasSprite.getLocation() : Identifier.parse(tex));
                if (particle == null) particle = new Material.Baked(sprite, false);
                int tint = face.has("tintindex") ? face.get("tintindex").getAsInt() : -1;
                BakedQuad.MaterialInfo info = BakedQuad.MaterialInfo.of(new Material.Baked(sprite, false), Transparency.NONE, tint, true, 0, true);
                Direction cull = face.has("cullface") ? Direction.byName(face.get("cullface").getAsString()) : null;
                quads.computeIfAbsent(cull, k -> new ArrayList<>()).add(quad(dir, from, to, face, sprite, info));
            }
        }
        return new Single(new Part(quads, particle));
    }

    private static String resolve(String ref, Map<String, String> textures) {
        for (int i = 0; ref != null && ref.startsWith("#") && i < 8; i++) ref = textures.get(ref.substring(1));
        return ref == null || ref.startsWith("#") ? null : ref;
    }

    private static BakedQuad quad(Direction dir, float[] f, float[] t, JsonObject face, TextureAtlasSprite sprite, BakedQuad.MaterialInfo info) {
        float x0 = f[0] / 16, y0 = f[1] / 16, z0 = f[2] / 16, x1 = t[0] / 16, y1 = t[1] / 16, z1 = t[2] / 16;
        Vector3f[] p = switch (dir) {
            case DOWN -> new Vector3f[] {new Vector3f(x0, y0, z1), new Vector3f(x0, y0, z0), new Vector3f(x1, y0, z0), new Vector3f(x1, y0, z1)};
            case UP -> new Vector3f[] {new Vector3f(x0, y1, z0), new Vector3f(x0, y1, z1), new Vector3f(x1, y1, z1), new Vector3f(x1, y1, z0)};
            case NORTH -> new Vector3f[] {new Vector3f(x1, y1, z0), new Vector3f(x1, y0, z0), new Vector3f(x0, y0, z0), new Vector3f(x0, y1, z0)};
            case SOUTH -> new Vector3f[] {new Vector3f(x0, y1, z1), new Vector3f(x0, y0, z1), new Vector3f(x1, y0, z1), new Vector3f(x1, y1, z1)};
            case WEST -> new Vector3f[] {new Vector3f(x0, y1, z0), new Vector3f(x0, y0, z0), new Vector3f(x0, y0, z1), new Vector3f(x0, y1, z1)};
            case EAST -> new Vector3f[] {new Vector3f(x1, y1, z1), new Vector3f(x1, y0, z1), new Vector3f(x1, y0, z0), new Vector3f(x1, y1, z0)};
        };
        // Without a uv field the whole sprite is used; Minecraft derives the default from the
        // element's bounds on that face and also applies the face's rotation, which is ignored
        // here.
        float[] uv = face.has("uv") ? vec(face.getAsJsonArray("uv")) : new float[] {0, 0, 16, 16};
        float u0 = sprite.getU(uv[0] / 16), v0 = sprite.getV(uv[1] / 16), u1 = sprite.getU(uv[2] / 16), v1 = sprite.getV(uv[3] / 16);
        return new BakedQuad(p[0], p[1], p[2], p[3], UVPair.pack(u0, v0), UVPair.pack(u0, v1), UVPair.pack(u1, v1), UVPair.pack(u1, v0),
                dir, info, new BakedNormals(0, 0, 0, 0), BakedColors.DEFAULT);
    }

    private static float[] vec(com.google.gson.JsonArray a) {
        float[] v = new float[a.size()];
        for (int i = 0; i < v.length; i++) v[i] = a.get(i).getAsFloat();
        return v;
    }

    private static JsonObject json(String path) {
        try (InputStream in = BlockModelBaking.class.getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
