// Stand-in for the host's ClipContext (Minecraft).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return block.get(state, level, pos); }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL;
        VoxelShape get(BlockState s, BlockGetter l, BlockPos p) {
            return switch (this) {
                case COLLIDER -> s.getCollisionShape(l, p);
                case OUTLINE -> s.getShape(l, p);
                case VISUAL -> s.getBlock().getVisualShape(s, l, p, CollisionContext.empty());
            };
        }
    }
    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
