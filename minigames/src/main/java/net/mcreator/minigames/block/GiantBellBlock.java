/*
 * Giant bell whose block renders no model and whose outline covers three by three blocks around
 * itself, over four blocks tall. Using or punching it calls GiantBellRingProcedure with the
 * player's facing reversed. The bell's block entity ticks only on the client, and block events
 * reaching the block are forwarded to that entity.
 */
package net.mcreator.minigames.block;

import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.mcreator.minigames.procedures.GiantBellRingProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GiantBellBlock extends Block implements EntityBlock {
	// The bell is 3 x 4.125 x 3 blocks, centred on its block (see GiantBellRaycastMixin)
	private static final VoxelShape SHAPE = Block.box(-16, 0, -16, 32, 66, 32);

	public GiantBellBlock(BlockBehaviour.Properties properties) {
		// Hardness 5 and resistance 6. noOcclusion is set because the outline is nothing like a
		// full cube.
		super(properties.strength(5f, 6f).noOcclusion());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new GiantBellBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Only the client ticks, and only for the giant bell type, so the cast in the lambda
		// always matches.
		if (!level.isClientSide() || type != MinigamesModBlockEntities.GIANT_BELL.get())
			return null;
		return (lvl, pos, st, be) -> ((GiantBellBlockEntity) be).clientTick(lvl, pos, st);
	}

	// Passes the ring event sent by GiantBellRingProcedure to the block entity
	@Override
	protected boolean triggerEvent(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
		super.triggerEvent(state, world, pos, eventID, eventParam);
		BlockEntity blockEntity = world.getBlockEntity(pos);
		// Returns true only when a block entity exists and accepts the event; with no entity, the
		// event is dropped.
		return blockEntity != null && blockEntity.triggerEvent(eventID, eventParam);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		// The player's facing is reversed, so a player looking north passes SOUTH.
		GiantBellRingProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), entity, entity.getDirection().getOpposite());
		// Reports SUCCESS whatever the procedure does.
		return InteractionResult.SUCCESS;
	}

	// Punching the bell rings it; it swings away from the face that was hit
	@Override
	public void attack(BlockState state, Level world, BlockPos pos, Player entity) {
		super.attack(state, world, pos, entity);
		GiantBellRingProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), entity, entity.getDirection().getOpposite());
	}
}
