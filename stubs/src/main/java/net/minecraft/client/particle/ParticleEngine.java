// Stand-in for the host's ParticleEngine (Minecraft).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

// Records the particles it creates.
public class ParticleEngine {
    public ClientLevel level;
    public final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level) { this.level = level; }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Any options gives a plain Particle; the game uses per-type providers, which may give
        // none.
        Particle p = new Particle(level, options, x, y, z, xd, yd, zd);
        particles.add(p);
        return p;
    }
}
