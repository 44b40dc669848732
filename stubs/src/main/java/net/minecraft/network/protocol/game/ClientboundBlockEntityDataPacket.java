// Stand-in for the host's ClientboundBlockEntityDataPacket (Minecraft).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type) implements Packet<Object> {
    /**
     * Omits the update tag Minecraft takes from the block entity.
     */
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getType()); }
}
