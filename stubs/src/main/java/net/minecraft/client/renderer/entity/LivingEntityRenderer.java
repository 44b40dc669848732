// Stand-in for the host's LivingEntityRenderer (Minecraft).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    public M getModel() { return model; }
    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Body yaw is the entity's current yaw, not interpolated; the game lerps the body rotation
        // by partial tick.
        state.bodyRot = entity.getYRot();
        state.yRot = entity.getYHeadRot() - state.bodyRot;
        state.xRot = entity.getXRot();
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
        state.deathTime = entity.deathTime;
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        setupRotations(state, poseStack, state.bodyRot, state.scale);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        model.setupAnim(state);
        boolean bodyVisible = isBodyVisible(state);
        boolean forceTransparent = !bodyVisible && !state.isInvisibleToPlayer;
        RenderType renderType = getRenderType(state, bodyVisible, forceTransparent, state.outlineColor != 0);
        if (renderType != null)
            collector.submitModel(model, state, poseStack, renderType, state.lightCoords, getOverlayCoords(state, 0.0F), getModelTint(state), state.outlineColor, null);
        if (shouldRenderLayers(state))
            for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    protected RenderType getRenderType(S state, boolean bodyVisible, boolean forceTransparent, boolean appearGlowing) {
        Identifier texture = getTextureLocation(state);
        if (forceTransparent) return RenderTypes.entityTranslucentCullItemTarget(texture);
        if (bodyVisible) return model.renderType(texture);
        return appearGlowing ? RenderTypes.outline(texture) : null;
    }

    protected boolean isBodyVisible(S state) { return !state.isInvisible; }
    protected boolean shouldRenderLayers(S state) { return true; }
    protected int getModelTint(S state) { return -1; }

    /**
     * Applies only the body yaw; the game's version also tips the body over while dying and
     * handles sleeping poses.
     */
    public void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - bodyRot) * Mth.DEG_TO_RAD));
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlay) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlay), OverlayTexture.v(state.hasRedOverlay));
    }
}
