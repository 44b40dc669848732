/*
 * Copycat chain: a rod 3 sixteenths thick (6.5 to 9.5) that runs the full block length along one
 * axis. The axis is taken from the face the player clicked, and the outline shape is picked from
 * that axis.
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatChainBlock extends CopycatBaseBlock {

	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;

	// Like a vanilla chain: a thin rod along its axis
	private static final VoxelShape SHAPE_X = Block.box(0, 6.5, 6.5, 16, 9.5, 9.5);
	private static final VoxelShape SHAPE_Y = Block.box(6.5, 0, 6.5, 9.5, 16, 9.5);
	private static final VoxelShape SHAPE_Z = Block.box(6.5, 6.5, 0, 9.5, 9.5, 16);

	public CopycatChainBlock(BlockBehaviour.Properties properties) {
		// noOcclusion keeps the thin rod from hiding the faces of neighbouring blocks.
		super(properties.noOcclusion());
		this.registerDefaultState(this.defaultBlockState()
				.setValue(AXIS, Direction.Axis.Y)
				.setValue(CopycatHelper.LIGHT_LEVEL, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(AXIS, CopycatHelper.LIGHT_LEVEL);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Y, and anything not X or Z, falls through to the vertical rod.
		return switch (state.getValue(AXIS)) {
			case X -> SHAPE_X;
			case Z -> SHAPE_Z;
			default -> SHAPE_Y;
		};
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The axis is the clicked face's normal. For example, clicking the top or bottom of a
		// block gives a vertical chain, and clicking an east face gives axis X.
		return this.defaultBlockState().setValue(AXIS, context.getClickedFace().getAxis());
	}
}
