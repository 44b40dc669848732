// Stand-in for the host's BlockColors (Minecraft).
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    public final Map<Block, List<BlockTintSource>> sources = new HashMap<>();
    public List<BlockTintSource> getTintSources(BlockState state) { return sources.getOrDefault(state.getBlock(), List.of()); }
    public BlockTintSource getTintSource(BlockState state, int index) {
        List<BlockTintSource> l = getTintSources(state);
        return index >= 0 && index < l.size() ? l.get(index) : null;
    }
}
