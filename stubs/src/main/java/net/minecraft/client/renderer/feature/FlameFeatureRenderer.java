// Stand-in for the host's FlameFeatureRenderer (Minecraft).
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import org.joml.Quaternionf;

public class FlameFeatureRenderer {
    public void render(SubmitNodeCollector collector, MultiBufferSource bufferSource, AtlasManager atlasManager) {
        for (SubmitNodeCollector.FlameSubmit f : collector.flames) renderFlame(f.pose(), bufferSource, f.state(), f.rotation(), atlasManager);
    }

    // Stacked quads of the two fire sprites, facing the camera.
    private void renderFlame(PoseStack.Pose pose, MultiBufferSource bufferSource, EntityRenderState state, Quaternionf rotation, AtlasManager atlasManager) {
        TextureAtlasSprite fire0 = atlasManager.get(ModelBakery.FIRE_0), fire1 = atlasManager.get(ModelBakery.FIRE_1);
        float s = state.boundingBoxWidth * 1.4F;
        pose.scale(s, s, s);
        pose.rotate(rotation);
        float r = 0.5F, h = state.boundingBoxHeight / s, yo = 0.0F, zo = 0.0F;
        VertexConsumer buffer = bufferSource.getBuffer(Sheets.cutoutBlockSheet());
        for (int i = 0; h > 0.0F; i++) {
            TextureAtlasSprite t = i % 2 == 0 ? fire0 : fire1;
            vertex(pose, buffer, -r, -yo, zo, t.getU1(), t.getV1(), state.lightCoords);
            vertex(pose, buffer, r, -yo, zo, t.getU0(), t.getV1(), state.lightCoords);
            vertex(pose, buffer, r, 1.4F - yo, zo, t.getU0(), t.getV0(), state.lightCoords);
            vertex(pose, buffer, -r, 1.4F - yo, zo, t.getU1(), t.getV0(), state.lightCoords);
            h -= 0.45F; yo -= 0.45F; r *= 0.9F; zo -= 0.03F;
        }
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer b, float x, float y, float z, float u, float v, int light) {
        b.addVertex(pose, x, y, z).setColor(-1).setUv(u, v).setUv1(0, 10).setLight(light).setNormal(pose, 0.0F, 1.0F, 0.0F);
    }
}
