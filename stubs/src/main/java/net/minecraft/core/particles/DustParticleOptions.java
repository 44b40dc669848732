// Stand-in for the host's DustParticleOptions (Minecraft).
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
