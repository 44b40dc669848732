// Stand-in for the host's StairBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StairBlock extends Block {
    /**
     * No facing, half or shape property here, unlike the game.
     */
    public StairBlock(BlockBehaviour.Properties properties) { super(properties); }
}
