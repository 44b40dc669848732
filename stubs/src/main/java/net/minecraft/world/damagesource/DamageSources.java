// Stand-in for the host's DamageSources (Minecraft).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSources() {}

    /**
     * Reads a built-in registry; the host's DamageSources is built from a registry access and
     * reads the data-driven damage type registry.
     */
    private static Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return BuiltInRegistries.DAMAGE_TYPE.get(key.identifier()).orElseThrow(() -> new IllegalStateException("Missing damage type " + key));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(holder(key), direct, causing); }
    /**
     * Builds a new source on each call, where the host reuses one instance.
     */
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource explosion(Entity direct, Entity causing) { return source(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing); }
    public DamageSource arrow(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
}
