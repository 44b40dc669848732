/*
 * Block that owns an AscenscionBlockEntity, ticks that entity on the server only, and has the
 * entity clear its light blocks when the block is removed.
 */
package net.mcreator.minigames.block;

import net.mcreator.minigames.block.entity.AscenscionBlockEntity;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AscenscionBlock extends Block implements EntityBlock {

	public AscenscionBlock(BlockBehaviour.Properties properties) {
		// Hardness 1.5 and blast resistance 6 are forced here, whatever properties the caller
		// passes in.
		super(properties.strength(1.5f, 6.0f));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new AscenscionBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// There is no ticker on the client or for any other block-entity type, so the cast in the
		// lambda only ever sees an AscenscionBlockEntity.
		if (level.isClientSide() || type != MinigamesModBlockEntities.ASCENSCION.get())
			return null;
		return (lvl, pos, st, be) -> AscenscionBlockEntity.tick(lvl, pos, st, (AscenscionBlockEntity) be);
	}

	// The beam's light blocks go with the block
	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean isMoving) {
		// The default removal handling runs first; the light cleanup comes after it.
		super.affectNeighborsAfterRemoval(state, level, pos, isMoving);
		AscenscionBlockEntity.cleanUpLights(level, pos);
	}
}
