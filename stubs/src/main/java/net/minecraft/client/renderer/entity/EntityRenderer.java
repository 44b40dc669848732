// Stand-in for the host's EntityRenderer (Minecraft).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.renderstate.RenderStateModifiers;
import org.joml.Quaternionf;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRendererProvider.Context context;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        RenderStateModifiers.apply(this, entity, state);
        return state;
    }

    /**
     * Extracts only position, size, visibility, fire, light and glow; the game's renderer also
     * fills fields such as name tag and leash data.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = Mth.lerp(partialTick, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTick, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTick, entity.zo, entity.getZ());
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.eyeHeight = entity.getEyeHeight();
        state.isInvisible = entity.isInvisible();
        state.displayFireAnimation = entity.isOnFire();
        state.lightCoords = LevelRenderer.getLightColor(Minecraft.getInstance().level, entity.blockPosition());
        state.outlineColor = entity.isCurrentlyGlowing() ? 0xFF000000 | entity.getTeamColor() : 0;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.displayFireAnimation) collector.submitFlame(poseStack, state, new Quaternionf(camera.orientation));
    }
}
