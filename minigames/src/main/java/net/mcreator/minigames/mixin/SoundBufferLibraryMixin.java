/*
 * When BeaterMusicManager reports that a beater sound is starting, wraps the loaded audio stream
 * in an OffsetAudioStream using the pending skip and maximum play lengths. Every other stream is
 * returned unchanged.
 */
package net.mcreator.minigames.mixin;

import java.util.concurrent.CompletableFuture;

import net.mcreator.minigames.client.BeaterMusicManager;
import net.mcreator.minigames.client.audio.OffsetAudioStream;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundBufferLibrary.class)
public class SoundBufferLibraryMixin {
    @Inject(method = "getStream", at = @At("RETURN"), cancellable = true)
    private void minigames$modifyAudioStream(Identifier soundLocation, boolean isLooping, CallbackInfoReturnable<CompletableFuture<AudioStream>> cir) {
        if (!BeaterMusicManager.isStartingBeaterSound()) {
            return;
        }
        
        // Both values are read now and captured by the lambda, so later changes to the pending
        // values do not affect this stream.
        double skipSeconds = BeaterMusicManager.getPendingSkipSeconds();
        double maxPlaySeconds = BeaterMusicManager.getPendingMaxPlaySeconds();
        
        // When both values are zero or negative, nothing is wrapped.
        if (skipSeconds > 0 || maxPlaySeconds > 0) {
            CompletableFuture<AudioStream> originalFuture = cir.getReturnValue();
            // thenApply wraps the stream only after it finishes loading. If the original future
            // fails, the wrapped future fails the same way.
            CompletableFuture<AudioStream> wrappedFuture = originalFuture.thenApply(stream -> {
                return new OffsetAudioStream(stream, skipSeconds, maxPlaySeconds);
            });
            cir.setReturnValue(wrappedFuture);
        }
    }
}
