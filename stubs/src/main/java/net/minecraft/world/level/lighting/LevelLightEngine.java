// Stand-in for the host's LevelLightEngine (Minecraft): records the positions it is asked to re-check.
package net.minecraft.world.level.lighting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public final List<BlockPos> checked = new ArrayList<>();
    public void checkBlock(BlockPos pos) { checked.add(pos.immutable()); }
}
