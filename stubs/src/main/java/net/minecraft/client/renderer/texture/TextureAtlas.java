// Stand-in for the host's TextureAtlas (Minecraft).
package net.minecraft.client.renderer.texture;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.Identifier;

// Holds the sprites whose textures exist as assets/<ns>/textures/<path>.png on the class path (16x16 cells on a 4096 grid).
public class TextureAtlas extends AbstractTexture {
    private static final int SIZE = 4096, CELL = 16;
    private final Identifier location;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas(Identifier location) {
        this.location = location;
        this.missing = place(MissingTextureAtlasSprite.getLocation(), CELL, CELL);
    }

    public Identifier location() { return location; }

    private TextureAtlasSprite place(Identifier id, int w, int h) {
        int i = sprites.size(), perRow = SIZE / CELL;
        TextureAtlasSprite s = new TextureAtlasSprite(location, new SpriteContents(id, w, h), SIZE, SIZE * 4, (i % perRow) * CELL, (i / perRow) * CELL * 4);
        sprites.put(id, s);
        return s;
    }

    /**
     * Sprites load on first request from the class path and are clipped to one cell; the game
     * stitches its atlas at resource reload and never adds sprites on lookup.
     */
    public TextureAtlasSprite getSprite(Identifier id) {
        TextureAtlasSprite s = sprites.get(id);
        if (s != null) return s;
        String path = "/assets/" + id.getNamespace() + "/textures/" + id.getPath() + ".png";
        try (InputStream in = TextureAtlas.class.getResourceAsStream(path)) {
            if (in == null) return missing;
            NativeImage img = NativeImage.read(in);
            return place(id, Math.min(img.getWidth(), CELL), Math.min(img.getHeight(), CELL * 4));
        } catch (Exception e) {
            return missing;
        }
    }
}
