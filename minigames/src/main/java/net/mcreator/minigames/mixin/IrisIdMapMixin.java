package net.mcreator.minigames.mixin;

import java.nio.file.Path;

import net.mcreator.minigames.client.SolasShaderDynamicPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin targeting Iris's IdMap.readProperties() to intercept properties
 * files and patch them at read time.
 *
 * If the target class doesn't exist (Iris not loaded), this mixin is silently
 * skipped.
 */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.IdMap", remap = false)
public class IrisIdMapMixin {

	/**
	 * require = 0 lets Iris run unchanged if readProperties is not found. Hooking RETURN means the
	 * patch sees the text Iris actually read.
	 */
	@Inject(method = "readProperties", at = @At("RETURN"), cancellable = true, require = 0)
	private static void minigames$onReadProperties(Path path, String fileName, CallbackInfoReturnable<String> cir) {
		String original = cir.getReturnValue();
		if (original != null) {
			String patched = SolasShaderDynamicPatcher.patchProperties(fileName, original);
			// Unlike the GLSL hook, there is no Solas check here, so patchProperties gets every
			// properties file. A null or identical result keeps Iris's string.
			if (patched != null && !patched.equals(original)) {
				cir.setReturnValue(patched);
			}
		}
	}
}
