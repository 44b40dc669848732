package net.mcreator.minigames.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.mcreator.minigames.gravity.GravityRenderState;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rotates the entity model to match the player's gravity orientation.
 *
 * Mixes into {@link LivingEntityRenderer#extractRenderState} to record the
 * gravity direction and into {@link LivingEntityRenderer#setupRotations}
 * to apply the rotation.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererGravityMixin<T extends LivingEntity, S extends LivingEntityRenderState> {

	/**
	 * After the base render state is extracted, stash the entity's gravity
	 * direction on the per-frame render state so {@link #minigames$rotateModelWithGravity}
	 * can read it later in the render pass.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
			at = @At("TAIL"))
	private void minigames$extractGravityState(T entity, S renderState, float partialTick, CallbackInfo ci) {
		// setupRotations only receives the render state, not the entity, so the direction must be
		// copied here. Only players get a value from this hook.
		if (renderState instanceof GravityRenderState grs && entity instanceof Player player) {
			grs.minigames_setGravity(GravityAccess.getGravity(player));
		}
	}

	/**
	 * Rotates the model to match the player's gravity orientation.
	 */
	@Inject(method = "setupRotations", at = @At("HEAD"))
	private void minigames$rotateModelWithGravity(S renderState, PoseStack poseStack, float bodyRot, float scale, CallbackInfo ci) {
		if (renderState instanceof GravityRenderState grs) {
			Direction gravity = grs.minigames_getGravity();
			// Normal gravity adds no rotation. At HEAD this multiply comes before vanilla's body
			// rotations, so those then turn the model inside the gravity-rotated frame.
			if (gravity != Direction.DOWN) {
				poseStack.mulPose(GravityOrientation.getCameraRotation(gravity));
			}
		}
	}
}
