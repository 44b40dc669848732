// Stand-in for the host's AtlasManager (Minecraft).
package net.minecraft.client.resources.model.sprite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public class AtlasManager implements SpriteGetter {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private final Map<Identifier, TextureAtlas> atlases = new LinkedHashMap<>();

    /**
     * Only the blocks atlas exists here; the host loads others too, so any other id throws from
     * getAtlasOrThrow.
     */
    public AtlasManager() { atlases.put(BLOCKS, new TextureAtlas(BLOCKS)); }

    public TextureAtlas getAtlasOrThrow(Identifier id) {
        TextureAtlas a = atlases.get(id);
        if (a == null) throw new IllegalArgumentException("Invalid atlas id: " + id);
        return a;
    }

    public void forEach(BiConsumer<Identifier, TextureAtlas> action) { atlases.forEach(action); }

    public TextureAtlasSprite get(SpriteId id) { return getAtlasOrThrow(id.atlasLocation()).getSprite(id.texture()); }
}
