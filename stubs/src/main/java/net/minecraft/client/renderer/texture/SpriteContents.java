// Stand-in for the host's SpriteContents (Minecraft).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class SpriteContents {
    private final Identifier name;
    private final int width, height;
    public SpriteContents(Identifier name, int width, int height) { this.name = name; this.width = width; this.height = height; }
    public Identifier name() { return name; }
    public int width() { return width; }
    public int height() { return height; }
}
