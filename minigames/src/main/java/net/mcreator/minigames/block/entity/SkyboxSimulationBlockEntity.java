/*
 * Block entity whose only added state is a public byte cache that other code reads and writes
 * directly. This class adds no save or load for it, so it starts at -1 whenever the entity is
 * created.
 */
package net.mcreator.minigames.block.entity;

import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SkyboxSimulationBlockEntity extends BlockEntity {

	/** Cached face bitmask, -1 when unset. */
	public byte cachedFaces = -1;

	public SkyboxSimulationBlockEntity(BlockPos pos, BlockState state) {
		super(MinigamesModBlockEntities.SKYBOX_SIMULATION.get(), pos, state);
	}

}
