// Stand-in for the host's ParticleTypes (Minecraft).
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke");
    public static final SimpleParticleType CAMPFIRE_SIGNAL_SMOKE = register("campfire_signal_smoke");

    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false) {});
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false) {});

    private static <T extends ParticleType<?>> T register(String name, T t) {
        BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(name), t);
        return t;
    }
    /**
     * Every simple type here is created with overrideLimiter false, unlike Minecraft, where the
     * two campfire smoke types are registered with true.
     */
    private static SimpleParticleType register(String name) {
        SimpleParticleType t = new SimpleParticleType(false);
        BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(name), t);
        return t;
    }
    private ParticleTypes() {}
}
