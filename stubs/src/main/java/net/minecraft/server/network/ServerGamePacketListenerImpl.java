// Stand-in for the host's ServerGamePacketListenerImpl (Minecraft): a player's game connection on the server.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    // vanilla packets sent to this player's client, in order (what a run can read)
    public final List<Packet<?>> sent = Collections.synchronizedList(new ArrayList<>());

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) { sent.add(packet); }

    // pick block: the block's clone stack (with its block entity's saved data when asked, creative only) goes into the selected slot
    public void handlePickItemFromBlock(net.minecraft.core.BlockPos pos, boolean includeData) {
        net.minecraft.world.level.Level level = player.level();
        net.minecraft.world.level.block.state.BlockState state = level.getBlockState(pos);
        if (state.isAir() || !player.isWithinBlockInteractionRange(pos, 1.0)) return;
        net.minecraft.world.item.ItemStack stack = state.getBlock().getCloneItemStack(level, pos, state, includeData && player.isCreative(), player);
        net.minecraft.world.level.block.entity.BlockEntity be = includeData && player.isCreative() ? level.getBlockEntity(pos) : null;
        if (be != null && !stack.isEmpty()) stack.set(net.minecraft.core.component.DataComponents.BLOCK_ENTITY_DATA, net.minecraft.world.item.component.TypedEntityData.of(be.getType(), be.saveWithoutMetadata(null)));
        if (!stack.isEmpty() && player.isCreative()) player.getInventory().setSelectedItem(stack);
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        // Moves the player directly; the real listener also sends the client a position packet and
        // waits for its confirmation.
        player.teleportTo(x, y, z);
        player.setYRot(yRot);
        player.setXRot(xRot);
    }
}
