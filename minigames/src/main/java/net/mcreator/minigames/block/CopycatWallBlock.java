package net.mcreator.minigames.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

// Like a vanilla wall: a thicker centre post and a low arm towards each connected side, joining walls
public class CopycatWallBlock extends CopycatFenceBlock {
	/**
	 * Walls connect to blocks tagged BlockTags.WALLS, which is handed to CopycatFenceBlock.
	 */
	public CopycatWallBlock(BlockBehaviour.Properties properties) {
		super(properties, 4, 5, 14, BlockTags.WALLS);
	}
}
