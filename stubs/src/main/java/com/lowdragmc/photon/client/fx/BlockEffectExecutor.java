// Stand-in for the host's BlockEffectExecutor (Photon).
package com.lowdragmc.photon.client.fx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEffectExecutor extends EffectExecutorBase {
    // the effects running on each block position
    public static final Map<BlockPos, List<BlockEffectExecutor>> CACHE = new HashMap<>();
    // every block effect started in this JVM, in order (what a run can read)
    public static final List<BlockEffectExecutor> STARTED = new ArrayList<>();

    public final BlockPos pos;
    public boolean checkState;

    public BlockEffectExecutor(FX fx, Level level, BlockPos pos) {
        super(fx, level);
        this.pos = pos;
    }

    public void setCheckState(boolean checkState) { this.checkState = checkState; }

    public void start() {
        List<BlockEffectExecutor> list = CACHE.computeIfAbsent(pos, p -> new ArrayList<>());
        if (!allowMulti) {
            for (BlockEffectExecutor old : list) if (old.fx.getFxLocation().equals(fx.getFxLocation()) && old.runtime != null && old.runtime.isAlive()) return;
        }
        runtime = new FXRuntime();
        runtime.getRoot().updatePos(new org.joml.Vector3f((float) (pos.getX() + 0.5 + offsetX), (float) (pos.getY() + 0.5 + offsetY), (float) (pos.getZ() + 0.5 + offsetZ)));
        runtime.getRoot().updateScale(new org.joml.Vector3f((float) scaleX, (float) scaleY, (float) scaleZ));
        list.add(this);
        STARTED.add(this);
    }
}
