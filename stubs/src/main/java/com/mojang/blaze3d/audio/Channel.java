// Stand-in for the host's Channel (Mojang blaze3d).
package com.mojang.blaze3d.audio;

// No audio: a channel keeps the volume it is set to.
public class Channel {
    public float volume = 1.0F;
    public void setVolume(float volume) { this.volume = volume; }
}
