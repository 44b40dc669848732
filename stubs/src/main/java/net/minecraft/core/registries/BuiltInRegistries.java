// Stand-in for the host's BuiltInRegistries (Minecraft).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Real maps Identifier -> value; the host's DeferredRegister fills them. */
public final class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));

    public static final Registry<Item> ITEM = make(Registries.ITEM);
    public static final Registry<Block> BLOCK = make(Registries.BLOCK);
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
    // every vanilla sound exists in the host: an unknown id gets its sound event on first look-up
    public static final Registry<SoundEvent> SOUND_EVENT = reg(Registries.SOUND_EVENT, new MappedRegistry<>(Registries.SOUND_EVENT, SoundEvent::createVariableRangeEvent));
    public static final Registry<MenuType<?>> MENU = make(Registries.MENU);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    // a data-pack registry in the game: entries not registered in code come from data/<ns>/damage_type/<path>.json
    public static final Registry<DamageType> DAMAGE_TYPE = reg(Registries.DAMAGE_TYPE, new MappedRegistry<>(Registries.DAMAGE_TYPE, BuiltInRegistries::loadDamageType));

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) { return reg(key, new MappedRegistry<>(key)); }
    private static <T> Registry<T> reg(ResourceKey<Registry<T>> key, Registry<T> r) { REGISTRY.register(key.identifier(), r); return r; }

    /**
     * Reads only message_id and exhaustion (0 when absent) from the JSON on the class path,
     * ignoring scaling, effects and death_message_type, which Minecraft's damage type also reads;
     * a missing file gives null and a malformed one throws IllegalStateException.
     */
    private static DamageType loadDamageType(Identifier id) {
        String path = "data/" + id.getNamespace() + "/damage_type/" + id.getPath() + ".json";
        java.io.InputStream in = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader().getResourceAsStream(path) : ClassLoader.getSystemResourceAsStream(path);
        if (in == null) return null;
        try (java.io.Reader r = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            com.google.gson.JsonObject o = com.google.gson.JsonParser.parseReader(r).getAsJsonObject();
            return new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0.0F);
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Bad damage type file " + path, e);
        }
    }

    /** The registry named by a registry key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) REGISTRY.getValue(key.identifier()); }
    private BuiltInRegistries() {}
}
