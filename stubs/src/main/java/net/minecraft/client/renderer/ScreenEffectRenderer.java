// Stand-in for the host's ScreenEffectRenderer (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.apache.commons.lang3.tuple.Pair;

// Posts the block/fire overlay events the frame would draw; what is not cancelled is recorded in drawnOverlays.
public class ScreenEffectRenderer {
    private final Minecraft minecraft;
    private final MultiBufferSource bufferSource;
    public final java.util.List<RenderBlockScreenEffectEvent.OverlayType> drawnOverlays = new java.util.ArrayList<>();

    public ScreenEffectRenderer(Minecraft minecraft, MultiBufferSource bufferSource) { this.minecraft = minecraft; this.bufferSource = bufferSource; }

    public void renderScreenEffect(PoseStack poseStack) {
        Player player = minecraft.player;
        if (player == null) return;
        // Unlike the game, there is no water overlay and no spectator or no-clip check, so the
        // block and fire events are posted whenever these conditions hold.
        Pair<BlockState, BlockPos> overlay = getOverlayBlock(player);
        if (overlay != null) post(RenderBlockScreenEffectEvent.OverlayType.BLOCK, player, poseStack, overlay.getLeft(), overlay.getRight());
        if (player.isOnFire()) post(RenderBlockScreenEffectEvent.OverlayType.FIRE, player, poseStack, null, player.blockPosition());
    }

    private void post(RenderBlockScreenEffectEvent.OverlayType type, Player player, PoseStack poseStack, BlockState state, BlockPos pos) {
        RenderBlockScreenEffectEvent e = new RenderBlockScreenEffectEvent(player, poseStack, type, state, pos, bufferSource, minecraft.getAtlasManager());
        NeoForge.EVENT_BUS.post(e);
        if (!e.isCanceled()) drawnOverlays.add(type);
    }

    private static Pair<BlockState, BlockPos> getOverlayBlock(Player player) {
        Vec3 eye = player.getEyePosition(1.0F);
        for (int i = 0; i < 8; i++) {
            double x = eye.x + ((i >> 0) % 2 - 0.5) * player.getBbWidth() * 0.8;
            double y = eye.y + ((i >> 1) % 2 - 0.5) * 0.1;
            double z = eye.z + ((i >> 2) % 2 - 0.5) * player.getBbWidth() * 0.8;
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = player.level().getBlockState(pos);
            if (state.getRenderShape() != RenderShape.INVISIBLE && state.isViewBlocking(player.level(), pos)) return Pair.of(state, pos);
        }
        return null;
    }
}
