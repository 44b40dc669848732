/*
 * Copycat fence gate that faces the placing player's horizontal direction and toggles OPEN when
 * used. Its outline and its closed collision are a 4-sixteenths panel across the block middle.
 * Using it with an item first offers that item to CopycatHelper and only toggles if the helper
 * passes. A use without an item toggles for any non-spectator.
 */
package net.mcreator.minigames.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatGateBlock extends CopycatBaseBlock {

	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

	/**
	 * NS runs along X at z 6 to 10; EW runs along Z at x 6 to 10.
	 */
	private static final VoxelShape SHAPE_NS = Block.box(0, 0, 6, 16, 16, 10);
	private static final VoxelShape SHAPE_EW = Block.box(6, 0, 0, 10, 16, 16);
	/**
	 * The collision shapes are 24 high, half a block taller than the outline.
	 */
	private static final VoxelShape COLLISION_NS = Block.box(0, 0, 6, 16, 24, 10);
	private static final VoxelShape COLLISION_EW = Block.box(6, 0, 0, 10, 24, 16);

	public CopycatGateBlock(BlockBehaviour.Properties properties) {
		super(properties.noOcclusion());
		this.registerDefaultState(this.defaultBlockState()
				.setValue(FACING, Direction.NORTH)
				.setValue(OPEN, false)
				.setValue(CopycatHelper.LIGHT_LEVEL, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, OPEN, CopycatHelper.LIGHT_LEVEL);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Facing north or south (axis Z) gives the panel that runs along X.
		return state.getValue(FACING).getAxis() == Direction.Axis.Z ? SHAPE_NS : SHAPE_EW;
	}

	// Like a vanilla fence gate: nothing to bump into when open, too high to jump over when closed
	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		if (state.getValue(OPEN))
			return Shapes.empty();
		return state.getValue(FACING).getAxis() == Direction.Axis.Z ? COLLISION_NS : COLLISION_EW;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hitResult) {
		if (player.isSpectator() || !player.mayBuild()) return InteractionResult.PASS;
		InteractionResult result = CopycatHelper.handleUseItemOn(stack, state, level, pos, player, hand, hitResult);
		// Any result other than PASS from the helper is returned as is, and the gate keeps its
		// state.
		if (result != InteractionResult.PASS) return result;
		return toggle(state, level, pos);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		if (player.isSpectator()) return InteractionResult.PASS;
		return toggle(state, level, pos);
	}

	/**
	 * Both sides compute the new OPEN value and report SUCCESS, but only the server writes the
	 * block and plays the sound. Flag 3 updates neighbours and sends the change to clients.
	 */
	private static InteractionResult toggle(BlockState state, Level level, BlockPos pos) {
		boolean open = !state.getValue(OPEN);
		if (!level.isClientSide()) {
			level.setBlock(pos, state.setValue(OPEN, open), 3);
			// A null player means the sound is sent to every nearby player, the user included.
			level.playSound(null, pos, open ? SoundEvents.FENCE_GATE_OPEN : SoundEvents.FENCE_GATE_CLOSE, SoundSource.BLOCKS, 1.0F, 1.0F);
		}
		return InteractionResult.SUCCESS;
	}
}
