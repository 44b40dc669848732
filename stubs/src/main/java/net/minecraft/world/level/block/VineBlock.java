// Stand-in for the host's VineBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class VineBlock extends Block {
    /**
     * No face properties here, unlike the game's vine.
     */
    public VineBlock(BlockBehaviour.Properties properties) { super(properties); }
}
