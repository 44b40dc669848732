// Stand-in for the host's Blocks (Minecraft): the vanilla blocks the project names, registered under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", Blocks::shapeless, BlockBehaviour.Properties.of().air().noCollision().replaceable());
    public static final Block GRASS_BLOCK = register("grass_block", SpreadingSnowyBlock::new, BlockBehaviour.Properties.of().strength(0.6F));
    public static final Block PODZOL = register("podzol", Block::new, BlockBehaviour.Properties.of().strength(0.5F));
    public static final Block MYCELIUM = register("mycelium", SpreadingSnowyBlock::new, BlockBehaviour.Properties.of().strength(0.6F));
    public static final Block DIRT_PATH = register("dirt_path", DirtPathBlock::new, BlockBehaviour.Properties.of().strength(0.65F));
    public static final Block CRIMSON_NYLIUM = register("crimson_nylium", NyliumBlock::new, BlockBehaviour.Properties.of().strength(0.4F));
    public static final Block WARPED_NYLIUM = register("warped_nylium", NyliumBlock::new, BlockBehaviour.Properties.of().strength(0.4F));
    public static final Block LILY_PAD = register("lily_pad", BushBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final Block SOUL_FIRE = register("soul_fire", p -> new Block(p) {
        @Override public VoxelShape getShape(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return Block.box(0, 0, 0, 16, 1, 16); }
    }, BlockBehaviour.Properties.of().noCollision().replaceable().lightLevel(s -> 10));
    /**
     * A plain block with no lit or facing state that always gives light 10, unlike Minecraft's
     * campfire, whose light depends on its being lit.
     */
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", Block::new, BlockBehaviour.Properties.of().noOcclusion().lightLevel(s -> 10));
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of().strength(1.5F, 6.0F));
    public static final Block GLASS = register("glass", Block::new, BlockBehaviour.Properties.of().strength(0.3F).noOcclusion());
    /**
     * Has no level state and always reports a still water source, unlike Minecraft's liquid block,
     * whose fluid follows its level.
     */
    public static final Block WATER = register("water", p -> new Block(p) {
        @Override public VoxelShape getShape(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return Shapes.empty(); }
        @Override public FluidState getFluidState(BlockState state) { return Fluids.WATER.getSource(false); }
    }, BlockBehaviour.Properties.of().noCollision().replaceable());
    public static final Block LIGHT = register("light", p -> new Block(p) {
        @Override public VoxelShape getShape(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return Shapes.empty(); }
        @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.LEVEL, BlockStateProperties.WATERLOGGED); }
        { registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.LEVEL, 15).setValue(BlockStateProperties.WATERLOGGED, false)); }
        @Override public FluidState getFluidState(BlockState state) { return state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state); }
    }, BlockBehaviour.Properties.of().noCollision().replaceable().lightLevel(s -> s.getValue(BlockStateProperties.LEVEL)));

    /** Air and the like: no outline, no collision. */
    private static Block shapeless(BlockBehaviour.Properties p) {
        return new Block(p) { @Override public VoxelShape getShape(BlockState s, BlockGetter l, BlockPos pos, CollisionContext c) { return Shapes.empty(); } };
    }
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties props) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block b = factory.apply(props.setId(ResourceKey.create(Registries.BLOCK, id)));
        Registry.register(BuiltInRegistries.BLOCK, id, b);
        return b;
    }
    private Blocks() {}
}
