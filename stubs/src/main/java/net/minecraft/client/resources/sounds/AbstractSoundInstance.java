// Stand-in for the host's AbstractSoundInstance (Minecraft).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier identifier;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
    protected boolean relative;

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.identifier = event.location();
        this.source = source;
        this.random = random;
    }

    public Identifier getIdentifier() { return identifier; }
    public SoundSource getSource() { return source; }
    public boolean isLooping() { return looping; }
    /**
     * Returns the field as set; the host scales it by the resolved sound's own volume.
     */
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
