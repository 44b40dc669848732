// Stand-in for the host's DoublePlantBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class DoublePlantBlock extends Block {
    /**
     * No half property here, unlike the game's double plant.
     */
    public DoublePlantBlock(BlockBehaviour.Properties properties) { super(properties); }
}
