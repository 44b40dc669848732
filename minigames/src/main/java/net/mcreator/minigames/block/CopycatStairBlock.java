/*
 * Copycat stairs that store a horizontal facing and a half. The shape is rebuilt from those two on
 * each call. Placement sets the facing from where the player looks and the half from the clicked
 * face and height.
 */
package net.mcreator.minigames.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatStairBlock extends CopycatBaseBlock {

	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;

	private static final VoxelShape BOTTOM_SLAB = Block.box(0, 0, 0, 16, 8, 16);
	private static final VoxelShape TOP_SLAB = Block.box(0, 8, 0, 16, 16, 16);

	public CopycatStairBlock(BlockBehaviour.Properties properties) {
		super(properties.noOcclusion());
		this.registerDefaultState(this.defaultBlockState()
				.setValue(FACING, Direction.NORTH)
				.setValue(HALF, Half.BOTTOM)
				.setValue(CopycatHelper.LIGHT_LEVEL, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, HALF, CopycatHelper.LIGHT_LEVEL);
	}

	// A half slab plus the step on the FACING side, in the other half (straight stairs only)
	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		boolean top = state.getValue(HALF) == Half.TOP;
		// The step sits in the other half from the slab: a top-half stair has its step at y 0 to
		// 8, and a bottom one at y 8 to 16.
		double y0 = top ? 0 : 8;
		// North, and any unlisted value, puts the step on the north side (z 0 to 8). For example,
		// facing east with the bottom half gives the lower slab plus a block at x 8 to 16, y 8 to
		// 16.
		VoxelShape step = switch (state.getValue(FACING)) {
			case SOUTH -> Block.box(0, y0, 8, 16, y0 + 8, 16);
			case WEST -> Block.box(0, y0, 0, 8, y0 + 8, 16);
			case EAST -> Block.box(8, y0, 0, 16, y0 + 8, 16);
			default -> Block.box(0, y0, 0, 16, y0 + 8, 8);
		};
		return Shapes.or(top ? TOP_SLAB : BOTTOM_SLAB, step);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction face = context.getClickedFace();
		// A bottom face, or a side clicked above its middle, gives an upside-down stair.
		boolean top = face == Direction.DOWN
				|| (face != Direction.UP && context.getClickLocation().y - context.getClickedPos().getY() > 0.5);
		return this.defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection())
				.setValue(HALF, top ? Half.TOP : Half.BOTTOM);
	}
}
