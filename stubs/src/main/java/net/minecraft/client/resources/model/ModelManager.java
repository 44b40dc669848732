// Stand-in for the host's ModelManager (Minecraft).
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager {
    private final BlockStateModelSet blockStateModelSet = new BlockStateModelSet(new HashMap<>());
    public BlockStateModelSet getBlockStateModelSet() { return blockStateModelSet; }

    public record BlockStateModelSet(Map<BlockState, BlockStateModel> models) {
        /**
         * A state with no entry gives null here; the host falls back to its missing model.
         */
        public BlockStateModel get(BlockState state) { return models.get(state); }
    }
}
