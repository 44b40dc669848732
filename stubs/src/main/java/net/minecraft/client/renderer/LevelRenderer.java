// Stand-in for the host's LevelRenderer (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.FlameFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
    public int allChangedCount;
    public SubmitNodeCollector lastFrame;
    private final FlameFeatureRenderer flameFeatureRenderer = new FlameFeatureRenderer();

    /**
     * This only counts calls; the game rebuilds all chunk render sections here.
     */
    public void allChanged() { allChangedCount++; }

    // the light blocks and entities are drawn with; the stand-in has no light engine: full block and sky light
    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) { return LightCoordsUtil.pack(15, 15); }

    // Extracts and submits every entity with a renderer (but the camera's own in first person).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubmitNodeCollector renderLevel(ClientLevel level, Camera camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        CameraRenderState cam = new CameraRenderState();
        cam.pos = camera.position();
        cam.xRot = camera.xRot();
        cam.yRot = camera.yRot();
        cam.orientation.set(camera.rotation());
        // Every entity and block entity is extracted, with none of the frustum or distance culling
        // the game applies.
        for (Entity e : level.allEntities()) {
            if (e == camera.entity() && mc.options.getCameraType().isFirstPerson()) continue;
            EntityRenderer renderer = dispatcher.getRenderer(e);
            if (renderer == null) continue;
            EntityRenderState state = renderer.createRenderState(e, partialTick);
            if (state.outlineColor != 0) collector.outlines.add(new SubmitNodeCollector.OutlineSubmit(e, state.outlineColor));
            PoseStack ps = new PoseStack();
            ps.translate(state.x - cam.pos.x, state.y - cam.pos.y, state.z - cam.pos.z);
            renderer.submit(state, ps, collector, cam);
        }
        for (net.minecraft.world.level.block.entity.BlockEntity be : level.allBlockEntities()) { // then every block entity with a renderer
            net.minecraft.client.renderer.blockentity.BlockEntityRenderer renderer = dispatcher.getBlockEntityRenderer(be);
            if (renderer == null || be.isRemoved()) continue;
            net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(be, state, partialTick, cam.pos, null);
            PoseStack ps = new PoseStack();
            ps.translate(be.getBlockPos().getX() - cam.pos.x, be.getBlockPos().getY() - cam.pos.y, be.getBlockPos().getZ() - cam.pos.z);
            renderer.submit(state, ps, collector, cam);
        }
        flameFeatureRenderer.render(collector, mc.renderBuffers().bufferSource(), mc.getAtlasManager());
        collector.flush();
        lastFrame = collector;
        return collector;
    }
}
