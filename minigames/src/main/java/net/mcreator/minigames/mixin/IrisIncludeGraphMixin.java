package net.mcreator.minigames.mixin;

import java.nio.file.Path;

import net.mcreator.minigames.client.SolasShaderDynamicPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin targeting Iris's IncludeGraph.readFile() to intercept GLSL shader file
 * reads and patch them while Solas is active.
 *
 * If the target class doesn't exist (Iris not loaded), this mixin is silently
 * skipped.
 */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.include.IncludeGraph", remap = false)
public class IrisIncludeGraphMixin {

	@Inject(method = "readFile", at = @At("RETURN"), cancellable = true, require = 0)
	private static void minigames$onReadFile(Path path, CallbackInfoReturnable<String> cir) {
		String original = cir.getReturnValue();
		// Other packs' GLSL passes through untouched because the Solas check gates patching. A
		// null read result is never handed to the patcher.
		if (original != null && SolasShaderDynamicPatcher.isSolasActive()) {
			String patched = SolasShaderDynamicPatcher.patchGlslFile(path, original);
			// Replacing only on a non-null, different string keeps Iris's own value when the
			// patcher declines or changes nothing.
			if (patched != null && !patched.equals(original)) {
				cir.setReturnValue(patched);
			}
		}
	}
}
