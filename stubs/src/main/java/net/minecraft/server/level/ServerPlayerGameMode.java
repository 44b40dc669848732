// Stand-in for the host's ServerPlayerGameMode (Minecraft): the game mode and what the player does to blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;
    private final ServerPlayer player;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return gameType; }
    public boolean changeGameModeForPlayer(GameType type) { if (type == gameType) return false; gameType = type; return true; }

    // the player starts hitting a block: NeoForge's LeftClickBlock, then the creative break or the block's attack
    public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxY, int sequence) {
        // Only the start of a hit is handled: action, face, maxY and sequence are ignored; the
        // real one also handles aborting and finishing a break.
        Level level = player.level();
        if (!player.isWithinBlockInteractionRange(pos, 1.0)) return;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()) return;
        if (gameType == GameType.CREATIVE) { destroyBlock(pos); return; }
        if (player.blockActionRestricted(level, pos, gameType)) return;
        BlockState state = level.getBlockState(pos);
        if (!state.isAir()) state.getBlock().attack(state, level, pos, player);
    }

    // the block is broken (its block entity's side effects and removal run in the level's setBlock)
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || player.blockActionRestricted(level, pos, gameType)) return false;
        return level.setBlock(pos, state.getFluidState().isEmpty() ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState(), 11);
    }

    // right click on a block: the block's use (skipped when sneaking with an item), then the item's useOn
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isShiftKeyDown() && holding)) {
            InteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction()) return r;
            if (r == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
    }
}
