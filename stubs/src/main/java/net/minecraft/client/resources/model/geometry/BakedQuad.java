// Stand-in for the host's BakedQuad (Minecraft).
package net.minecraft.client.resources.model.geometry;

import com.mojang.blaze3d.platform.Transparency;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.client.model.quad.BakedColors;
import net.neoforged.neoforge.client.model.quad.BakedNormals;
import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3,
        long packedUV0, long packedUV1, long packedUV2, long packedUV3,
        Direction direction, MaterialInfo materialInfo, BakedNormals bakedNormals, BakedColors bakedColors) {

    public record MaterialInfo(TextureAtlasSprite sprite, ChunkSectionLayer layer, RenderType itemRenderType, int tintIndex, boolean shade,
            int lightEmission, boolean ambientOcclusion) {
        public static MaterialInfo of(Material.Baked material, Transparency transparency, int tintIndex, boolean shade, int lightEmission, boolean ambientOcclusion) {
            ChunkSectionLayer layer = transparency == Transparency.TRANSLUCENT || material.forceTranslucent() ? ChunkSectionLayer.TRANSLUCENT : ChunkSectionLayer.CUTOUT;
            return new MaterialInfo(material.sprite(), layer, null, tintIndex, shade, lightEmission, ambientOcclusion);
        }
        public boolean isTinted() { return tintIndex != -1; }
    }
}
