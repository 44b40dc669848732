package net.mcreator.minigames.mixin;

import java.util.Map;

import net.mcreator.minigames.client.SolasShaderDynamicPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin targeting Iris's LanguageMap.getTranslations() to replace Solas shader
 * translation strings with our patched versions.
 *
 * If the target class doesn't exist (Iris not loaded), this mixin is silently
 * skipped.
 */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.LanguageMap", remap = false)
public class IrisLanguageMapMixin {

	/**
	 * The handler is non-static because getTranslations is an instance method, and the two must
	 * match.
	 */
	@Inject(method = "getTranslations", at = @At("RETURN"), cancellable = true, require = 0)
	private void minigames$onGetTranslations(String language, CallbackInfoReturnable<Map<String, String>> cir) {
		// While Solas is active, the return value is always replaced with whatever
		// patchTranslations returns. There is no null or equality check, and the original map is
		// passed as is.
		if (SolasShaderDynamicPatcher.isSolasActive()) {
			Map<String, String> original = cir.getReturnValue();
			Map<String, String> patched = SolasShaderDynamicPatcher.patchTranslations(original);
			cir.setReturnValue(patched);
		}
	}
}
