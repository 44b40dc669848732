/*
 * Tilts the camera to match a player's gravity, using the rotation held by GravityCameraTransition
 * through static calls. At the head of alignWithEntity the transition is advanced for the frame's
 * partial tick, and the later hooks read that state. Each later hook returns early while
 * isNonDefault is false. After vanilla's setPosition, the eye point is rebuilt with the eye height
 * turned by the current rotation. At the end of setRotation, the gravity rotation is put in front
 * of vanilla's yaw and pitch rotation, and the basis vectors are rebuilt. getMaxZoom is replaced
 * by a ray test along those tilted vectors.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.gravity.client.GravityCameraTransition;
import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class CameraRotationGravityMixin {

	@Shadow @Final private static Vector3f FORWARDS;
	@Shadow @Final private static Vector3f UP;
	@Shadow @Final private static Vector3f LEFT;

	@Shadow private Entity entity;
	@Shadow private Quaternionf rotation;
	@Shadow private Vector3f forwards;
	@Shadow private Vector3f up;
	@Shadow private Vector3f left;
	@Shadow private float eyeHeight;
	@Shadow private float eyeHeightOld;
	@Shadow private Level level;
	@Shadow private Vec3 position;

	@Shadow
	protected abstract void setPosition(double x, double y, double z);

	@Inject(method = "alignWithEntity", at = @At("HEAD"))
	private void minigames$updateGravityTransition(float partialTicks, CallbackInfo ci) {
		if (entity instanceof Player player) {
			// Runs before the rest of alignWithEntity, so the position and rotation hooks in the
			// same frame see the rotation for this partialTicks.
			GravityCameraTransition.update(player, partialTicks);
		}
	}

	@Inject(method = "alignWithEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setPosition(DDD)V", shift = At.Shift.AFTER))
	private void minigames$afterSetPosition(float partialTicks, CallbackInfo ci) {
		if (entity instanceof Player player) {
			if (!GravityCameraTransition.isNonDefault())
				return;
			// Smooths eye height across ticks; with partialTicks 0.5, eyeHeightOld 1.62 and
			// eyeHeight 1.27, this gives 1.445.
			float currentEyeHeight = Mth.lerp(partialTicks, eyeHeightOld, eyeHeight);
			double lerpedX = Mth.lerp(partialTicks, player.xo, player.getX());
			double lerpedY = Mth.lerp(partialTicks, player.yo, player.getY());
			double lerpedZ = Mth.lerp(partialTicks, player.zo, player.getZ());
			// Use transition-aware rotation for eye offset direction
			Vector3f eyeOffset = new Vector3f(0.0F, currentEyeHeight, 0.0F);
			// Turns the straight-up eye offset into the player's up. If the rotation maps +Y to
			// -Y, the camera sits that far below the interpolated feet position.
			eyeOffset.rotate(GravityCameraTransition.getCurrentRotation());
			// Replaces the position vanilla just set, which used a world-up eye offset.
			this.setPosition(lerpedX + eyeOffset.x, lerpedY + eyeOffset.y, lerpedZ + eyeOffset.z);
		}
	}

	@Inject(method = "getMaxZoom", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityMaxZoom(float cameraDist, CallbackInfoReturnable<Float> cir) {
		if (entity instanceof Player player) {
			if (!GravityCameraTransition.isNonDefault())
				return;
			if (this.level == null)
				return;
			// Tests the 8 corners of a 0.2-block cube around the camera. The bits of i choose each
			// sign; i = 5 (binary 101) gives offsets x +1, y -1, z +1.
			for (int i = 0; i < 8; i++) {
				float offsetX = (i & 1) * 2 - 1;
				float offsetY = (i >> 1 & 1) * 2 - 1;
				float offsetZ = (i >> 2 & 1) * 2 - 1;
				Vec3 from = this.position.add(offsetX * 0.1F, offsetY * 0.1F, offsetZ * 0.1F);
				BlockPos testPos = BlockPos.containing(from);
				// If any corner starts inside a view-blocking block, zoom is 0 and the camera
				// stays at the eye.
				if (this.level.getBlockState(testPos).isViewBlocking(this.level, testPos)) {
					cir.setReturnValue(0.0F);
					return;
				}
				// Rays run backward along forwards, which the setRotation hook has already tilted,
				// so the third-person distance follows the gravity view.
				Vec3 to = from.add(new Vec3(this.forwards).scale(-cameraDist));
				HitResult hitResult = this.level.clip(new ClipContext(from, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this.entity));
				if (hitResult.getType() != HitResult.Type.MISS) {
					// Distance is measured from the camera centre, not the corner. With cameraDist
					// 4 and a hit at distSq 6.25, cameraDist drops to 2.5 for the remaining
					// corners.
					float distSq = (float) hitResult.getLocation().distanceToSqr(this.position);
					if (distSq < Mth.square(cameraDist))
						cameraDist = Mth.sqrt(distSq);
				}
			}
			cir.setReturnValue(cameraDist);
		}
	}

	@Inject(method = "setRotation(FFF)V", at = @At("TAIL"))
	private void minigames$applyGravityCameraRotation(float yRot, float xRot, float roll, CallbackInfo ci) {
		if (entity instanceof Player player) {
			if (!GravityCameraTransition.isNonDefault())
				return;
			Quaternionf gravityRot = new Quaternionf(GravityCameraTransition.getCurrentRotation());
			// Multiplying gravity × vanilla applies yaw and pitch in the player's own frame first,
			// then turns that frame into the world.
			gravityRot.mul(this.rotation);
			this.rotation.set(gravityRot);
			// Rebuilds forwards, up and left from the combined rotation into the camera's own
			// vectors. Without this, they would keep vanilla's untilted directions while the
			// rotation is tilted.
			this.FORWARDS.rotate(this.rotation, this.forwards);
			this.UP.rotate(this.rotation, this.up);
			this.LEFT.rotate(this.rotation, this.left);
		}
	}
}
