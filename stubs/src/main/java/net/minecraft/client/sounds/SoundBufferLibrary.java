// Stand-in for the host's SoundBufferLibrary (Minecraft).
package net.minecraft.client.sounds;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;
import javax.sound.sampled.AudioFormat;
import net.minecraft.resources.Identifier;

// No audio: a stream is silence in the host's usual format, counted out of an empty source.
public class SoundBufferLibrary {
    public CompletableFuture<AudioStream> getStream(Identifier location, boolean looping) {
        return CompletableFuture.completedFuture(new AudioStream() {
            private final AudioFormat format = new AudioFormat(44100.0F, 16, 2, true, false);
            public AudioFormat getFormat() { return format; }
            // Always empty, so every stream is silent.
            public ByteBuffer read(int size) { return ByteBuffer.allocate(0); }
            public void close() throws IOException {}
        });
    }
}
