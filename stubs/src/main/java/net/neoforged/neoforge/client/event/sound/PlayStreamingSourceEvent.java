// Stand-in for the host's PlayStreamingSourceEvent (NeoForge).
package net.neoforged.neoforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.bus.api.Event;

public class PlayStreamingSourceEvent extends Event {
    /**
     * The engine has no getter here, while NeoForge's sound events expose it through getEngine.
     */
    private final SoundManager engine;
    private final SoundInstance sound;
    private final Channel channel;
    public PlayStreamingSourceEvent(SoundManager engine, SoundInstance sound, Channel channel) { this.engine = engine; this.sound = sound; this.channel = channel; }
    public SoundInstance getSound() { return sound; }
    public Channel getChannel() { return channel; }
}
