// Stand-in for the host's TypedEntityData (Minecraft): an entity / block entity type with its saved data.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class TypedEntityData<IdType> {
    private final IdType type;
    private final CompoundTag tag;
    private TypedEntityData(IdType type, CompoundTag tag) { this.type = type; this.tag = tag; }
    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) { return new TypedEntityData<>(type, tag.copy()); }
    public IdType type() { return type; }
    /** The stored tag itself (not a copy). */
    public CompoundTag getUnsafe() { return tag; }
    @Override public boolean equals(Object o) { return o instanceof TypedEntityData<?> t && t.type == type && t.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
}
