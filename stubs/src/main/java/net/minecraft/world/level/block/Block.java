// Stand-in for the host's Block (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    /** Shape from pixel coordinates (0..16). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Drops at the exact block centre with no random offset and no block-drop game rule check,
        // unlike Minecraft, which jitters the spawn point and honours that rule.
        if (level.isClientSide() || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    /** The block item placing this block (looked up among the registered items). */
    @Override public Item asItem() {
        // A block with no registered block item gives null here and is scanned for again on each
        // call, unlike Minecraft, which gives the air item.
        if (item == null) for (Item i : BuiltInRegistries.ITEM) if (i instanceof BlockItem bi && bi.getBlock() == this) { item = i; break; }
        return item;
    }

    public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState(); }
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) { return new ItemStack(this); }
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, net.minecraft.world.entity.player.Player player) { return getCloneItemStack(level, pos, state, includeData); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) { entity.causeFallDamage(fallDistance, 1.0F, level.damageSources().fall()); }
    public void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) { entity.setDeltaMovement(entity.getDeltaMovement().multiply(1.0, 0.0, 1.0)); }
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {}
    // NeoForge's block extension
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) { return properties.soundType(); }
    public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity) { return properties.friction(); }
    public boolean hasDynamicLightEmission(BlockState state) { return false; }
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return state.getLightEmission(); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
