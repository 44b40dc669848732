/*
 * When a player's gravity is not DOWN, replaces the vanilla search for the block drawn over the
 * screen with a search by sampling around the eye position. Any non-default gravity direction
 * skips vanilla entirely, including when the search finds no block.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.gravity.GravityAccess;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererGravityMixin {

    @Inject(method = "getOverlayBlock", at = @At("HEAD"), cancellable = true)
    private static void minigames$gravityGetOverlayBlock(Player player, CallbackInfoReturnable<Pair<BlockState, BlockPos>> cir) {
        Direction gravity = GravityAccess.getGravity(player);
        if (gravity == Direction.DOWN) {
            return;
        }

        Vec3 eyePos = player.getEyePosition(1.0F);
        BlockPos.MutableBlockPos testPos = new BlockPos.MutableBlockPos();

        // The eight samples are the corners of a 0.1-wide cube centred on the eye. Bit 0 picks x,
        // bit 1 picks y and bit 2 picks z, each at ±0.05. For example, i = 5 (binary 101) gives x
        // +0.05, y −0.05, z +0.05.
        for (int i = 0; i < 8; ++i) {
            double xo = eyePos.x + (((i >> 0) % 2) - 0.5) * 0.1;
            double yo = eyePos.y + (((i >> 1) % 2) - 0.5) * 0.1;
            double zo = eyePos.z + (((i >> 2) % 2) - 0.5) * 0.1;
            testPos.set(xo, yo, zo);
            BlockState blockState = player.level().getBlockState(testPos);
            // The first corner inside a visible, view-blocking block wins, and the remaining
            // corners are not checked.
            if (blockState.getRenderShape() != RenderShape.INVISIBLE && blockState.isViewBlocking(player.level(), testPos)) {
                // testPos is reused on each pass of the loop, so an immutable copy is returned.
                cir.setReturnValue(Pair.of(blockState, testPos.immutable()));
                return;
            }
        }

        // Null means no overlay block.
        cir.setReturnValue(null);
    }
}
