// Stand-in for the host's EntityType (Minecraft).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F));
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Arrow::new, MobCategory.MISC, EntityDimensions.scalable(0.5F, 0.5F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, EntityDimensions.scalable(0.25F, 0.25F));

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final ResourceKey<EntityType<?>> key;

    EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, ResourceKey<EntityType<?>> key) {
        this.factory = factory; this.category = category; this.dimensions = dimensions; this.fireImmune = fireImmune; this.key = key;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, MobCategory cat, EntityDimensions dims) {
        Identifier id = Identifier.withDefaultNamespace(name);
        EntityType<T> type = new EntityType<>(factory, cat, dims, false, null);
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }

    /**
     * There is no feature-flag check; the host gives null for a type disabled in the level's
     * features.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.width(); }
    public float getHeight() { return dimensions.height(); }
    public boolean fireImmune() { return fireImmune; }
    public Identifier getId() { return key != null ? key.identifier() : BuiltInRegistries.ENTITY_TYPE.getKey(this); }
    public boolean is(TagKey<EntityType<?>> tag) { return tag.contains(getId()); }
    public String getDescriptionId() { Identifier id = getId(); return id == null ? "entity.unknown" : "entity." + id.getNamespace() + "." + id.getPath(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return String.valueOf(getId()); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.dimensions = EntityDimensions.scalable(width, height); return this; }
        public Builder<T> eyeHeight(float h) { this.dimensions = dimensions.withEyeHeight(h); return this; }
        public Builder<T> fireImmune() { this.fireImmune = true; return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, dimensions, fireImmune, key); }
    }
}
