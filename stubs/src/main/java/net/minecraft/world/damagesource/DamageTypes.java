// Stand-in for the host's DamageTypes (Minecraft): the vanilla keys, registered in BuiltInRegistries.DAMAGE_TYPE.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = register("in_fire", "inFire");
    public static final ResourceKey<DamageType> ON_FIRE = register("on_fire", "onFire");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = register("fly_into_wall", "flyIntoWall");
    public static final ResourceKey<DamageType> FALL = register("fall", "fall");
    public static final ResourceKey<DamageType> GENERIC = register("generic", "generic");
    public static final ResourceKey<DamageType> MAGIC = register("magic", "magic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
    public static final ResourceKey<DamageType> EXPLOSION = register("explosion", "explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = register("player_explosion", "explosion.player");
    public static final ResourceKey<DamageType> ARROW = register("arrow", "arrow");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");

    /**
     * Registers each type at class load with exhaustion 0.1; in the host these are only keys, the
     * types come from data, and not all of them use 0.1.
     */
    private static ResourceKey<DamageType> register(String name, String msgId) {
        Identifier id = Identifier.withDefaultNamespace(name);
        if (!BuiltInRegistries.DAMAGE_TYPE.containsKey(id)) BuiltInRegistries.DAMAGE_TYPE.register(id, new DamageType(msgId, 0.1F));
        return ResourceKey.create(Registries.DAMAGE_TYPE, id);
    }
}
