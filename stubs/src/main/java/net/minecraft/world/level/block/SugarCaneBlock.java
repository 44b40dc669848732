// Stand-in for the host's SugarCaneBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SugarCaneBlock extends Block {
    /**
     * No age property and no growth here, unlike the game.
     */
    public SugarCaneBlock(BlockBehaviour.Properties properties) { super(properties); }
}
