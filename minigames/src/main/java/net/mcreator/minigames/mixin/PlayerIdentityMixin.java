/*
 * Changes Player behaviour around giant bell blocks and displayed names. Actions on a
 * GiantBellBlock are never treated as restricted by game mode. Reach to a bell is measured against
 * a box around it rather than against the single block. Both getName and getPlainTextName are
 * replaced by a non-empty swapped name from AccountSwapManager.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.AccountSwapManager;
import net.mcreator.minigames.block.GiantBellBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerIdentityMixin {

    @Inject(method = "blockActionRestricted", at = @At("HEAD"), cancellable = true)
    private void minigames$allowAdventurePunchGiantBell(Level level, BlockPos pos, GameType gameType, CallbackInfoReturnable<Boolean> cir) {
        if (level == null || pos == null) {
            return;
        }
        if (!(level.getBlockState(pos).getBlock() instanceof GiantBellBlock)) {
            return;
        }

        // Returning false means "not restricted" for every game type, so players in modes that
        // would normally block the action can still hit the bell.
        cir.setReturnValue(false);
    }

    @Inject(method = "isWithinBlockInteractionRange", at = @At("HEAD"), cancellable = true)
    private void minigames$giantBellInteractionRange(BlockPos pos, double extra, CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;

        if (player.level() == null || pos == null) {
            return;
        }

        if (!(player.level().getBlockState(pos).getBlock() instanceof GiantBellBlock)) {
            return;
        }

        // The box covers the 3×3 columns centred on pos and rises 4.125 blocks from its base.
        // Reach is tested to the nearest point of this box. For example, with a reach of 4.5 and
        // the eye 6.5 blocks east of pos.x at the same height, the distance is 4.5, so 20.25 <
        // 20.25 fails.
        AABB bellBounds = new AABB(pos.getX() - 1, pos.getY(), pos.getZ() - 1,
                                    pos.getX() + 2, pos.getY() + 4.125, pos.getZ() + 2);

        double reach = player.blockInteractionRange() + extra;
        // Squared distances are compared so no square root is needed. Any non-bell block falls
        // through to the vanilla check.
        cir.setReturnValue(bellBounds.distanceToSqr(player.getEyePosition()) < reach * reach);
    }

    @Inject(method = "getName", at = @At("RETURN"), cancellable = true)
    private void minigames$swappedName(CallbackInfoReturnable<Component> cir) {
        Player player = (Player) (Object) this;
        // Runs after vanilla computes the name. A null or empty swapped name keeps the original.
        String swapped = AccountSwapManager.getSwappedName(player.getUUID());
        if (swapped != null && !swapped.isEmpty()) {
            cir.setReturnValue(Component.literal(swapped));
        }
    }

    @Inject(method = "getPlainTextName", at = @At("RETURN"), cancellable = true)
    private void minigames$swappedPlainTextName(CallbackInfoReturnable<String> cir) {
        // Same lookup as getName, for the plain-string form.
        Player player = (Player) (Object) this;
        String swapped = AccountSwapManager.getSwappedName(player.getUUID());
        if (swapped != null && !swapped.isEmpty()) {
            cir.setReturnValue(swapped);
        }
    }
}
