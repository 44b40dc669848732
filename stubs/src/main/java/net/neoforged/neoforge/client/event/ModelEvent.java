// Stand-in for the host's ModelEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class ModifyBakingResult extends ModelEvent implements IModBusEvent {
        private final BakingResult bakingResult;
        public ModifyBakingResult(BakingResult result) { this.bakingResult = result; }
        public BakingResult getBakingResult() { return bakingResult; }
    }

    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {}
}
