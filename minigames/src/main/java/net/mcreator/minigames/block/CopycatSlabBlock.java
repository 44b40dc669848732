/*
 * Copycat slab with bottom, top and double states. Placement picks top or bottom from the clicked
 * face and height. A second slab of the same item merges in two steps: canBeReplaced decides
 * whether the click targets the free half, then getStateForPlacement finds the existing slab and
 * returns DOUBLE. useItemOn passes for that same item on a single slab so the merge can happen;
 * other items, or any item on a double slab, go to CopycatHelper.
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatSlabBlock extends CopycatBaseBlock {

	public static final EnumProperty<CopycatSlabType> TYPE = EnumProperty.create("type", CopycatSlabType.class);

	private static final VoxelShape BOTTOM_SHAPE = Block.box(0, 0, 0, 16, 8, 16);
	private static final VoxelShape TOP_SHAPE = Block.box(0, 8, 0, 16, 16, 16);

	public CopycatSlabBlock(BlockBehaviour.Properties properties) {
		super(properties.noOcclusion());
		this.registerDefaultState(this.defaultBlockState()
				.setValue(TYPE, CopycatSlabType.BOTTOM)
				.setValue(CopycatHelper.LIGHT_LEVEL, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(TYPE, CopycatHelper.LIGHT_LEVEL);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.getValue(TYPE)) {
			case BOTTOM -> BOTTOM_SHAPE;
			case TOP -> TOP_SHAPE;
			case DOUBLE -> Shapes.block();
		};
	}

	// Like a vanilla slab: a second slab clicked into the free half makes a double slab
	@Override
	public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
		// Spectators and non-builders never merge. A context with no player skips this check.
		if (context.getPlayer() != null
				&& (context.getPlayer().isSpectator() || !context.getPlayer().mayBuild()))
			return false;
		CopycatSlabType type = state.getValue(TYPE);
		if (type == CopycatSlabType.DOUBLE || !context.getItemInHand().is(this.asItem()))
			return false;
		// A click on this slab itself merges only through the free half. For a bottom slab that is
		// the top face or a side clicked above the middle, e.g. at y + 0.7. For a top slab it is
		// the bottom face or a side clicked below the middle.
		if (context.replacingClickedOnBlock()) {
			boolean upperHalf = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
			Direction face = context.getClickedFace();
			if (type == CopycatSlabType.BOTTOM)
				return face == Direction.UP || (upperHalf && face.getAxis().isHorizontal());
			return face == Direction.DOWN || (!upperHalf && face.getAxis().isHorizontal());
		}
		// Otherwise the placement came from a neighbouring block into this space, and the same
		// item always merges.
		return true;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockPos pos = context.getClickedPos();
		BlockState existingState = context.getLevel().getBlockState(pos);
		// An existing slab here means a merge. setValue keeps its other properties, such as
		// LIGHT_LEVEL.
		if (existingState.is(this))
			return existingState.setValue(TYPE, CopycatSlabType.DOUBLE);
		Direction face = context.getClickedFace();
		// The bottom face of a block, or a side clicked above its middle, gives a top slab: a side
		// click at y + 0.6 gives TOP, and one at y + 0.3 gives BOTTOM.
		if (face == Direction.DOWN || (face != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5))
			return this.defaultBlockState().setValue(TYPE, CopycatSlabType.TOP);
		return this.defaultBlockState().setValue(TYPE, CopycatSlabType.BOTTOM);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hitResult) {
		if (player.isSpectator() || !player.mayBuild()) return InteractionResult.PASS;

		// A same-item click on a single slab returns PASS so the item can go on to place and
		// merge.
		if (!stack.is(this.asItem()) || state.getValue(TYPE) == CopycatSlabType.DOUBLE) {
			return CopycatHelper.handleUseItemOn(stack, state, level, pos, player, hand, hitResult);
		}
		return InteractionResult.PASS;
	}
}
