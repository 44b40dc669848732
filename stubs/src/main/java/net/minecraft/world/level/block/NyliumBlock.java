// Stand-in for the host's NyliumBlock (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class NyliumBlock extends Block {
    /**
     * Never turns to netherrack here, unlike the game's nylium.
     */
    public NyliumBlock(BlockBehaviour.Properties properties) { super(properties); }
}
