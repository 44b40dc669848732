// Stand-in for the host's SoundManager (Minecraft).
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.neoforged.neoforge.client.event.sound.PlayStreamingSourceEvent;
import net.neoforged.neoforge.common.NeoForge;

// Records the sounds it is asked to play; streams are opened through the buffer library.
public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> active = new ArrayList<>();
    public final List<CompletableFuture<AudioStream>> streams = new ArrayList<>();
    public final SoundBufferLibrary soundBuffers = new SoundBufferLibrary();

    public void play(SoundInstance sound) {
        played.add(sound);
        active.add(sound);
        streams.add(soundBuffers.getStream(sound.getIdentifier(), sound.isLooping()));
        // Posted at once for every sound here; the host posts it only for streamed sounds, once a
        // channel is ready.
        NeoForge.EVENT_BUS.post(new PlayStreamingSourceEvent(this, sound, new Channel()));
    }

    public void stop(SoundInstance sound) { active.remove(sound); }
    public boolean isActive(SoundInstance sound) { return active.contains(sound); }

    public void tick() {
        for (SoundInstance s : new ArrayList<>(active)) {
            if (s instanceof TickableSoundInstance t) {
                t.tick();
                if (t.isStopped()) active.remove(s);
            }
        }
    }
}
