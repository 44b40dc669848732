package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.GoldenRenderState;
import net.mcreator.minigames.client.GoldenTextureManager;
import net.mcreator.minigames.client.ObsidianTextureManager;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.network.GoldenStateSyncMessage;
import net.mcreator.minigames.network.ObsidianStateSyncMessage;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to render golden or obsidian textures on entities with the Golden or
 * Obsidianification effect.
 * See GoldenRenderState, GoldenTextureManager and ObsidianTextureManager.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class GoldenRenderMixin<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> {

	@Shadow
	protected M model;

	@Shadow
	public abstract Identifier getTextureLocation(S renderState);

	/**
	 * After the render state is extracted, check if the entity is golden or
	 * obsidian and store it in our custom render state.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
	private void minigames_extractGolden(T entity, S renderState, float partialTick, CallbackInfo ci) {
		// Both flags are written on every extraction, including false, so a flag clears as soon as
		// the effect and the sync mark are both gone.
		if (renderState instanceof GoldenRenderState goldenState) {
			boolean isGolden = false;

			// The entity has the effect
			if (entity != null && entity.hasEffect(MinigamesModMobEffects.GOLDEN)) {
				isGolden = true;
			}

			// Or a client-side sync packet marked it golden
			if (!isGolden && entity != null && GoldenStateSyncMessage.isGoldenOnClient(entity.getId())) {
				isGolden = true;
			}

			goldenState.minigames_setGolden(isGolden);

			// Check obsidian state
			boolean isObsidian = false;
			if (entity != null && entity.hasEffect(MinigamesModMobEffects.OBSIDIANIFICATION)) {
				isObsidian = true;
			}
			// Same two sources as golden, checked independently, so an entity can carry both
			// flags.
			if (!isObsidian && entity != null && ObsidianStateSyncMessage.isObsidianOnClient(entity.getId())) {
				isObsidian = true;
			}
			goldenState.minigames_setObsidian(isObsidian);
		}
	}

	/**
	 * When rendering a golden entity, use the golden texture instead of the
	 * original.
	 *
	 * This handles both visible and semi-transparent (see-through wall) rendering.
	 */
	@Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
	private void minigames_getGoldenRenderType(S renderState, boolean isBodyVisible, boolean forceTransparent, boolean appearGlowing, CallbackInfoReturnable<RenderType> cir) {
		// Skip if glowing - let vanilla handle it
		if (!(renderState instanceof GoldenRenderState goldenState) || appearGlowing) {
			return;
		}

		// Obsidian takes precedence over golden.
		if (goldenState.minigames_isObsidian()) {
			Identifier original = this.getTextureLocation(renderState);
			Identifier obsidianTexture = ObsidianTextureManager.getObsidianTexture(original);
			// Obsidian always uses an opaque cutout type, whatever forceTransparent and
			// isBodyVisible say.
			cir.setReturnValue(RenderTypes.entityCutout(obsidianTexture, false));
		} else if (goldenState.minigames_isGolden()) {
			// Get the original texture and substitute the golden version
			Identifier originalTexture = this.getTextureLocation(renderState);
			Identifier goldenTexture = GoldenTextureManager.getGoldenTexture(originalTexture);

			// forceTransparent is checked before isBodyVisible, so the translucent type wins when
			// both hold.
			if (forceTransparent) {
				cir.setReturnValue(RenderTypes.entityTranslucentCullItemTarget(goldenTexture));
			} else if (isBodyVisible) {
				// Same model render type as the visible-body path, with only the texture replaced.
				cir.setReturnValue(this.model.renderType(goldenTexture));
			}
			// Otherwise vanilla decides the render type
		}
	}

	/**
	 * Ensure golden/obsidian entities remain visible regardless of vanilla invisibility.
	 */
	@Inject(method = "isBodyVisible", at = @At("HEAD"), cancellable = true)
	private void minigames_isBodyVisible(S renderState, CallbackInfoReturnable<Boolean> cir) {
		if (renderState instanceof GoldenRenderState goldenState) {
			if (goldenState.minigames_isGolden() || goldenState.minigames_isObsidian()) {
				// Forcing true means invisible golden or obsidian entities still draw with their
				// swapped texture.
				cir.setReturnValue(true);
			}
		}
	}

	/**
	 * Skip render layers for golden/obsidian entities.
	 */
	@Inject(method = "shouldRenderLayers", at = @At("HEAD"), cancellable = true)
	private void minigames_shouldRenderLayers(S renderState, CallbackInfoReturnable<Boolean> cir) {
		if (renderState instanceof GoldenRenderState goldenState) {
			if (goldenState.minigames_isObsidian() || goldenState.minigames_isGolden()) {
				// Feature layers are not drawn, so only the retextured body shows.
				cir.setReturnValue(false);
			}
		}
	}

	/**
	 * Override the model tint to full white (no tint) for golden/obsidian entities.
	 */
	@Inject(method = "getModelTint", at = @At("HEAD"), cancellable = true)
	private void minigames_getGoldenModelTint(S renderState, CallbackInfoReturnable<Integer> cir) {
		if (renderState instanceof GoldenRenderState goldenState) {
			if (goldenState.minigames_isGolden() || goldenState.minigames_isObsidian()) {
				// 0xFFFFFFFF is opaque white; multiplying by it leaves the texture colours
				// unchanged.
				cir.setReturnValue(0xFFFFFFFF);
			}
		}
	}
}
