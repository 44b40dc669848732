/*
 * Copycat fence whose four boolean sides record which horizontal neighbours it joins. Outline and
 * collision shapes for all 16 combinations are built once per block instance and picked by a 4-bit
 * mask. Connections are worked out at placement and refreshed whenever a horizontal neighbour
 * changes. The protected constructor lets a subclass change the post and bar sizes and the tag of
 * blocks it joins.
 */
package net.mcreator.minigames.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatFenceBlock extends CopycatBaseBlock {

	public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
	public static final BooleanProperty EAST = BlockStateProperties.EAST;
	public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
	public static final BooleanProperty WEST = BlockStateProperties.WEST;

	// Like a vanilla fence: a thin centre post and a bar towards each connected side
	// Indexed by the connection mask: bit 0 = north, 1 = east, 2 = south, 3 = west
	private final VoxelShape[] shapes;
	private final VoxelShape[] collisionShapes;
	private final TagKey<Block> connectTag;

	/**
	 * Builds a shape for every mask. post is the post's inset from each side, arm the bars' inset,
	 * and armHeight the bars' top, all in sixteenths. The post reaches 16 or armHeight, whichever
	 * is taller. With 6, 7, 16 and mask 5 (north and south), this gives a 4-wide post plus 2-wide
	 * bars from z 0 to 7 and z 9 to 16, each overlapping the post by one sixteenth.
	 */
	private static VoxelShape[] makeShapes(double post, double arm, double armHeight) {
		VoxelShape postShape = Block.box(post, 0, post, 16 - post, Math.max(16, armHeight), 16 - post);
		// The order matches the mask bits: north, east, south, west.
		VoxelShape[] arms = new VoxelShape[]{
				Block.box(arm, 0, 0, 16 - arm, armHeight, post + 1),
				Block.box(15 - post, 0, arm, 16, armHeight, 16 - arm),
				Block.box(arm, 0, 15 - post, 16 - arm, armHeight, 16),
				Block.box(0, 0, arm, post + 1, armHeight, 16 - arm)};
		VoxelShape[] shapes = new VoxelShape[16];
		for (int m = 0; m < 16; m++) {
			VoxelShape shape = postShape;
			for (int i = 0; i < 4; i++)
				if ((m & (1 << i)) != 0) shape = Shapes.or(shape, arms[i]);
			shapes[m] = shape;
		}
		return shapes;
	}

	public CopycatFenceBlock(BlockBehaviour.Properties properties) {
		// Fence proportions: post inset 6, bars inset 7, 16 high, joining the fences tag.
		this(properties, 6, 7, 16, BlockTags.FENCES);
	}

	protected CopycatFenceBlock(BlockBehaviour.Properties properties, double post, double arm, double armHeight, TagKey<Block> connectTag) {
		super(properties.noOcclusion());
		this.registerDefaultState(this.defaultBlockState()
				.setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false)
				.setValue(CopycatHelper.LIGHT_LEVEL, 0));
		this.shapes = makeShapes(post, arm, armHeight);
		// Collision shapes keep the outline's widths but all reach 24 sixteenths.
		this.collisionShapes = makeShapes(post, arm, 24);
		this.connectTag = connectTag;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(NORTH, EAST, SOUTH, WEST, CopycatHelper.LIGHT_LEVEL);
	}

	/**
	 * North adds 1, east 2, south 4 and west 8; for example, east and west together give 10.
	 */
	private static int mask(BlockState state) {
		return (state.getValue(NORTH) ? 1 : 0) | (state.getValue(EAST) ? 2 : 0) | (state.getValue(SOUTH) ? 4 : 0) | (state.getValue(WEST) ? 8 : 0);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapes[mask(state)];
	}

	// One and a half blocks high, so it cannot be jumped over
	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return collisionShapes[mask(state)];
	}

	/**
	 * Callers here pass only horizontal directions; anything else falls back to NORTH.
	 */
	private static BooleanProperty property(Direction dir) {
		return switch (dir) {
			case EAST -> EAST;
			case SOUTH -> SOUTH;
			case WEST -> WEST;
			default -> NORTH;
		};
	}

	/**
	 * Joins a copycat fence with the same tag, any block in the tag, a copycat gate whose facing
	 * axis runs across this direction (a gate facing north joins on its east or west), or any
	 * neighbour face that is sturdy toward this block.
	 */
	private boolean connectsTo(BlockGetter level, BlockPos nPos, BlockState nState, Direction dir) {
		return (nState.getBlock() instanceof CopycatFenceBlock other && other.connectTag == connectTag) || nState.is(connectTag) || (nState.getBlock() instanceof CopycatGateBlock && nState.getValue(CopycatGateBlock.FACING).getAxis() == dir.getClockWise().getAxis()) || nState.isFaceSturdy(level, nPos, dir.getOpposite());
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockGetter level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState state = this.defaultBlockState();
		// At placement, each of the four horizontal neighbours is read from the world.
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos nPos = pos.relative(dir);
			state = state.setValue(property(dir), connectsTo(level, nPos, level.getBlockState(nPos), dir));
		}
		return state;
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction dir,
			BlockPos nPos, BlockState nState, RandomSource r) {
		// Up and down changes leave the connections alone and go to the default handling.
		if (dir.getAxis().isHorizontal())
			return state.setValue(property(dir), connectsTo(level, nPos, nState, dir));
		return super.updateShape(state, level, ticks, pos, dir, nPos, nState, r);
	}
}
