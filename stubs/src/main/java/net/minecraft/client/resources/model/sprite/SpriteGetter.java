// Stand-in for the host's SpriteGetter (Minecraft).
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteGetter {
    TextureAtlasSprite get(SpriteId id);
}
