// Stand-in for the host's Sheets (Minecraft).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;

public class Sheets {
    public static final MaterialMapper BLOCKS_MAPPER = new MaterialMapper(AtlasManager.BLOCKS, "block");

    public static RenderType cutoutBlockSheet() { return RenderTypes.cutoutBlockSheet(); }

    public record MaterialMapper(Identifier sheet, String prefix) {
        public SpriteId defaultNamespaceApply(String path) { return new SpriteId(sheet, Identifier.withDefaultNamespace(prefix + "/" + path)); }
    }
}
