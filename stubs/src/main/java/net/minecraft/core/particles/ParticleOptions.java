// Stand-in for the host's ParticleOptions (Minecraft).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
