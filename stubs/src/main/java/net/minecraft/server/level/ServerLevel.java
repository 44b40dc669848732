// Stand-in for the host's ServerLevel (Minecraft).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {
    /** Particles sent to clients, in order (the stand-in draws nothing). */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) { super(dimension, type, false); this.server = server; }
    public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : allEntities()) if (e instanceof ServerPlayer p) out.add(p); return out; }
    /**
     * The stub records the call and returns count, whereas Minecraft sends the particles to nearby
     * players and returns how many it sent to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        return count;
    }
}
