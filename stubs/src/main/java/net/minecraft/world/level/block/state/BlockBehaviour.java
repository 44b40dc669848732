// Stand-in for the host's BlockBehaviour (Minecraft): the overridable block behaviour with the game's defaults.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the game, which gives a shade of 0.2 whenever the collision shape is a full block, this
 * stub routes the test through isViewBlocking, which also requires canOcclude.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.hasCollision ? getShape(state, level, pos, ctx) : Shapes.empty(); }
    protected VoxelShape getOcclusionShape(BlockState state) { return properties.canOcclude ? getShape(state, net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.ZERO, CollisionContext.empty()) : Shapes.empty(); }
    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return getCollisionShape(state, level, pos, ctx); }
    public float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) { return state.isViewBlocking(level, pos) ? 0.2F : 1.0F; }
    public boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) { return properties.replaceable && !ctx.getItemInHand().is(((Block) this).asItem()); }
    public BlockState rotate(BlockState state, Rotation rotation) { return state; }
    public BlockState mirror(BlockState state, Mirror mirror) { return state; }
    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    /**
     * Only canOcclude decides here. In the game, skylight passes when the block's shape is not a
     * full cube and its fluid state is empty.
     */
    protected boolean propagatesSkylightDown(BlockState state) { return !properties.canOcclude; }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public boolean skipRendering(BlockState state, BlockState adjacent, Direction dir) { return false; }
    public void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbour, Orientation orientation, boolean movedByPiston) {}
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction dir, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) { return state; }

    public static class Properties {
        float destroyTime, explosionResistance;
        boolean canOcclude = true, hasCollision = true, isAir, replaceable;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        net.minecraft.world.level.block.SoundType soundType = net.minecraft.world.level.block.SoundType.STONE;
        float friction = 0.6F;
        ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties strength(float v) { return strength(v, v); }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties sound(net.minecraft.world.level.block.SoundType s) { soundType = s; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public boolean isAir() { return isAir; }
        public boolean canOcclude() { return canOcclude; }
        public boolean hasCollision() { return hasCollision; }
        public int lightEmission(BlockState s) { return lightEmission.applyAsInt(s); }
        public net.minecraft.world.level.block.SoundType soundType() { return soundType; }
        public float friction() { return friction; }
    }
}
