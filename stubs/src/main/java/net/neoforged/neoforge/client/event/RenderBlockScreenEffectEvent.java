// Stand-in for the host's RenderBlockScreenEffectEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderBlockScreenEffectEvent extends Event implements ICancellableEvent {
    public enum OverlayType { FIRE, BLOCK, WATER }

    private final Player player;
    private final PoseStack poseStack;
    private final OverlayType overlayType;
    /**
     * The block state and position are stored but have no getters, while NeoForge's event exposes
     * them through getBlockState and getBlockPos.
     */
    private final BlockState blockState;
    private final BlockPos blockPos;
    private final MultiBufferSource bufferSource;
    private final SpriteGetter sprites;

    public RenderBlockScreenEffectEvent(Player player, PoseStack poseStack, OverlayType type, BlockState state, BlockPos pos, MultiBufferSource bufferSource, SpriteGetter sprites) {
        this.player = player; this.poseStack = poseStack; this.overlayType = type; this.blockState = state; this.blockPos = pos;
        this.bufferSource = bufferSource; this.sprites = sprites;
    }

    public Player getPlayer() { return player; }
    public PoseStack getPoseStack() { return poseStack; }
    public OverlayType getOverlayType() { return overlayType; }
    public MultiBufferSource getBufferSource() { return bufferSource; }
    public SpriteGetter getSprites() { return sprites; }
}
