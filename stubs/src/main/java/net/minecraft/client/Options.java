// Stand-in for the host's Options (Minecraft).
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundSource;

public class Options {
    public boolean hideGui;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /**
     * A plain map stands in for saved options, and a source never put in it reads as 1.0.
     */
    public final Map<SoundSource, Float> soundSourceVolumes = new EnumMap<>(SoundSource.class);

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType t) { cameraType = t; }
    public float getSoundSourceVolume(SoundSource source) { return soundSourceVolumes.getOrDefault(source, 1.0F); }
}
