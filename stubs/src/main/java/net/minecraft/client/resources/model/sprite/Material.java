// Stand-in for the host's Material (Minecraft).
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record Material(net.minecraft.resources.Identifier sprite) {
    public record Baked(TextureAtlasSprite sprite, boolean forceTranslucent) {}
}
