package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.ClientGlowManager;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the block and sky light the client renders with between the map's minimum and maximum light
 * levels (both 0 with Bat Essence). See ClientGlowManager.tickLighting.
 */
@Mixin(LevelRenderer.class)
public class LevelRendererLightMixin {

	@Inject(method = "getLightColor", at = @At("RETURN"), cancellable = true)
	private static void minigames$clampLight(CallbackInfoReturnable<Integer> cir) {
		int light = cir.getReturnValue(), min = ClientGlowManager.getMinLight(), max = ClientGlowManager.getMaxLight();
		// Block and sky light are clamped separately and repacked. For example, block 14 and sky 3
		// with min 5 and max 12 give block 12 and sky 5.
		cir.setReturnValue(LightCoordsUtil.pack(Mth.clamp(LightCoordsUtil.block(light), min, max), Mth.clamp(LightCoordsUtil.sky(light), min, max)));
	}
}
