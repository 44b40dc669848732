package net.mcreator.minigames.mixin;

import java.nio.file.Path;

import net.mcreator.minigames.client.SolasShaderDynamicPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin targeting Iris's ShaderPack.readProperties() to intercept properties
 * files and feed them into our SolasShaderDynamicPatcher.
 *
 * If the target class doesn't exist (Iris not loaded), this mixin is silently
 * skipped.
 */
@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.ShaderPack", remap = false)
public class IrisShaderPackMixin {

	/**
	 * This does the same as the IdMap hook but on ShaderPack. Every properties file read here is
	 * offered to patchProperties, whether or not Solas is active.
	 */
	@Inject(method = "readProperties", at = @At("RETURN"), cancellable = true, require = 0)
	private static void minigames$onReadProperties(Path path, String name, CallbackInfoReturnable<String> cir) {
		String original = cir.getReturnValue();
		if (original != null) {
			String patched = SolasShaderDynamicPatcher.patchProperties(name, original);
			// Iris's value is kept when the patcher returns null or the same text.
			if (patched != null && !patched.equals(original)) {
				cir.setReturnValue(patched);
			}
		}
	}
}
