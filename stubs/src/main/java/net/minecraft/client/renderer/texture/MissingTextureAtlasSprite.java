// Stand-in for the host's MissingTextureAtlasSprite (Minecraft).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public final class MissingTextureAtlasSprite {
    private static final Identifier LOCATION = Identifier.withDefaultNamespace("missingno");
    public static Identifier getLocation() { return LOCATION; }
}
