/*
 * Cancels particle creation at its start, returning null so no particle is made.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.gui.options.MinigamesSettingsConfig;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Suppresses campfire smoke particles when the "Show Steampunk Smoke" setting is disabled.
 * Only targets CAMPFIRE_COSY_SMOKE and CAMPFIRE_SIGNAL_SMOKE while on the steampunk map
 * or in the spleef dimension.
 */
@Mixin(ParticleEngine.class)
public class ParticleEngineMixin {

	@Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
	private void minigames$suppressSteampunkSmoke(ParticleOptions particleTypeData, double x, double y, double z,
												  double xd, double yd, double zd, CallbackInfoReturnable<Particle> cir) {
		// Read on every call; the default true keeps smoke when the setting is unset.
		if (!MinigamesSettingsConfig.getBoolean("ShowSteampunkSmoke", true)) {
			ParticleType<?> type = particleTypeData.getType();
			if (type == ParticleTypes.CAMPFIRE_COSY_SMOKE || type == ParticleTypes.CAMPFIRE_SIGNAL_SMOKE) {
				Minecraft mc = Minecraft.getInstance();
				// With no client level loaded, vanilla makes the particle.
				if (mc.level != null) {
					MinigamesModVariables.MapVariables mapVars = MinigamesModVariables.MapVariables.get(mc.level);
					// && binds before ||, so being in the spleef dimension alone is enough; the
					// map-name test runs only when a name is set and matches "steampunk" in any
					// case.
					if (mapVars.currentMapSpleef != null && mapVars.currentMapSpleef.toLowerCase().contains("steampunk")
							|| "minigames:spleef_dimension".equals(mc.level.dimension().identifier().toString())) {
						// Setting a return value on a cancellable injection skips the vanilla
						// body, so callers get null.
						cir.setReturnValue(null);
					}
				}
			}
		}
	}
}
