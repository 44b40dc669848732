// Stand-in for the host's RenderType (Minecraft).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/**
 * Only a name and texture, with no draw state.
 */
public class RenderType {
    public final String name;
    public final Identifier texture;
    public RenderType(String name, Identifier texture) { this.name = name; this.texture = texture; }
    public String toString() { return name + (texture != null ? "[" + texture + "]" : ""); }
}
