// Stand-in for the host's LevelReader (Minecraft).
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    DimensionType dimensionType();
    /** The holder of the registry entry the key names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
        Registry<T> reg = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.registry());
        if (reg != null) { var h = reg.get(key.identifier()); if (h.isPresent()) return h.get(); }
        throw new IllegalStateException("Missing registry entry " + key);
    }
}
