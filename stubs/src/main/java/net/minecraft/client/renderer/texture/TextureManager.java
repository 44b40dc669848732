// Stand-in for the host's TextureManager (Minecraft).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    public final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    /**
     * An unknown id gives null here; the host loads and registers a texture instead.
     */
    public AbstractTexture getTexture(Identifier id) { return textures.get(id); }
    public void register(Identifier id, AbstractTexture tex) {
        AbstractTexture old = textures.put(id, tex);
        if (old != null && old != tex) old.close();
    }
}
