// Stand-in for the host's AbstractTickableSoundInstance (Minecraft).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { super(event, source, random); }

    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
}
