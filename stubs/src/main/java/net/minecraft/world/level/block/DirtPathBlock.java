// Stand-in for the host's DirtPathBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class DirtPathBlock extends Block {
    /**
     * Full block height here; the game's path is 15 pixels tall.
     */
    public DirtPathBlock(BlockBehaviour.Properties properties) { super(properties); }
}
