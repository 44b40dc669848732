// Stand-in for the host's SpreadingSnowyBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpreadingSnowyBlock extends Block {
    /**
     * No snowy property and no spreading here, unlike the game.
     */
    public SpreadingSnowyBlock(BlockBehaviour.Properties properties) { super(properties); }
}
