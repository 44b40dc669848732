/*
 * Swaps in another skin for a client player and rebuilds view-bob when gravity is not DOWN. The
 * skin hook asks AccountSwapClient by the player's UUID and replaces vanilla's result only when it
 * gets a skin back. The bob hook leaves DOWN gravity to vanilla; otherwise it computes the bob
 * from surface-parallel speed and cancels vanilla.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.client.AccountSwapClient;
import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public class AbstractClientPlayerMixin {

	@Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
	private void minigames$swappedClientPlayerSkin(CallbackInfoReturnable<PlayerSkin> cir) {
		AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
		PlayerSkin skin = AccountSwapClient.getSkin(player.getUUID());
		// A null skin means no swap for this UUID, so vanilla's getSkin runs as normal.
		if (skin != null)
			cir.setReturnValue(skin);
	}

	@Inject(method = "updateBob", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityUpdateBob(CallbackInfo ci) {
		AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
		Direction gravity = GravityAccess.getGravity(player);
		if (gravity == Direction.DOWN)
			return;

		// Rebuild updateBob using the movement component perpendicular to gravity.
		float tBob;
		if (player.onGround() && !player.isDeadOrDying() && !player.isSwimming()) {
			// Movement along the gravity axis, such as falling onto a wall, is dropped so only
			// walking across the surface makes the view bob.
			Vec3 perp = GravityOrientation.getPerpendicularComponent(player.getDeltaMovement(), gravity);
			// Speed is capped at 0.1, so a perpendicular speed of 0.25 bobs the same as 0.1.
			tBob = Math.min(0.1F, (float) perp.length());
		} else {
			tBob = 0.0F;
		}
		player.avatarState().updateBob(tBob);
		// Cancelling stops vanilla from overwriting the bob with speed measured against world up.
		ci.cancel();
	}
}
