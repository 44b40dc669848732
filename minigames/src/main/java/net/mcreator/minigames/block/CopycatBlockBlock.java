/*
 * Full-cube copycat whose state records a light level and whether the copied material is
 * see-through. A see-through state neither occludes nor blocks skylight.
 */
package net.mcreator.minigames.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatBlockBlock extends CopycatBaseBlock {

	public CopycatBlockBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Starts unlit and opaque until something changes these properties.
		this.registerDefaultState(this.defaultBlockState()
				.setValue(CopycatHelper.LIGHT_LEVEL, 0)
				.setValue(CopycatHelper.TRANSPARENT, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(CopycatHelper.LIGHT_LEVEL, CopycatHelper.TRANSPARENT);
	}

	// A see-through material (glass, leaves...) makes the copycat see-through as well
	@Override
	protected VoxelShape getOcclusionShape(BlockState state) {
		return state.getValue(CopycatHelper.TRANSPARENT) ? Shapes.empty() : Shapes.block();
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState state) {
		// Skylight passes straight down only while TRANSPARENT is true.
		return state.getValue(CopycatHelper.TRANSPARENT);
	}
}
