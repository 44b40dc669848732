// Stand-in for the host's BlockTags (Minecraft).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}
    public static final TagKey<Block> STAIRS = create(Identifier.withDefaultNamespace("stairs"));
    public static final TagKey<Block> SLABS = create(Identifier.withDefaultNamespace("slabs"));
    public static final TagKey<Block> WALLS = create(Identifier.withDefaultNamespace("walls"));
    public static final TagKey<Block> FENCES = create(Identifier.withDefaultNamespace("fences"));
    public static TagKey<Block> create(Identifier id) { return TagKey.create(Registries.BLOCK, id); }
}
