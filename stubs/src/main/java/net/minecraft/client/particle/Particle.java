// Stand-in for the host's Particle (Minecraft).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    public final ClientLevel level;
    public final ParticleOptions options;
    public double x, y, z, xd, yd, zd;
    public Particle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // The velocity is stored as given; the game's constructor adds random jitter to it.
        this.level = level; this.options = options; this.x = x; this.y = y; this.z = z; this.xd = xd; this.yd = yd; this.zd = zd;
    }
}
