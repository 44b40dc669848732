// Stand-in for the host's SoundInstance (Minecraft).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    Identifier getIdentifier();
    SoundSource getSource();
    boolean isLooping();
    float getVolume();
    float getPitch();

    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    enum Attenuation { NONE, LINEAR }
}
