package net.mcreator.minigames.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.minigames.CustomFireHelper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.FlameFeatureRenderer;
import net.minecraft.client.resources.model.sprite.AtlasManager;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels vanilla flame rendering for entities on custom fire, and renders
 * a custom flame with the fire's color instead.
 */
@Mixin(FlameFeatureRenderer.class)
public abstract class FlameFeatureRendererMixin {
	@Inject(method = "renderFlame", at = @At("HEAD"), cancellable = true)
	private void renderCustomFlame(PoseStack.Pose pose, MultiBufferSource bufferSource, EntityRenderState state, Quaternionf rotation, AtlasManager atlasManager,
			CallbackInfo ci) {
		// Get the fire color stored in the render state
		Integer color = state.getRenderData(CustomFireHelper.FIRE_COLOR_KEY);
		// Zero counts as no colour, the same as a missing key, so a fire stored with colour 0
		// still tries the position lookup.
		if (color == null || color == 0) {
			// Fallback: look for fire color at entity position
			color = CustomFireHelper.findEntityFireColorAt(state.x, state.y, state.z);
		}

		// If neither source gives a colour, vanilla flame rendering runs unchanged.
		if (color != null && color != 0) {
			// Only cancel if we found a custom fire color
			CustomFireHelper.renderCustomEntityFlame(pose, bufferSource, state, rotation, atlasManager, color);
			// Cancelling after the custom flame is drawn keeps the vanilla flame from also
			// rendering.
			ci.cancel();
		}
	}
}
