// Stand-in for the host's SoundType (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "stone");
    private final float volume, pitch;
    /**
     * Holds only break and place sounds, while Minecraft's sound types also hold step, hit and
     * fall sounds.
     */
    private final SoundEvent breakSound, placeSound;
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent placeSound) { this.volume = volume; this.pitch = pitch; this.breakSound = breakSound; this.placeSound = placeSound; }
    private SoundType(float volume, float pitch, String name) { this(volume, pitch, sound("block." + name + ".break"), sound("block." + name + ".place")); }
    private static SoundEvent sound(String id) { return BuiltInRegistries.SOUND_EVENT.getValue(Identifier.withDefaultNamespace(id)); }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getBreakSound() { return breakSound; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
