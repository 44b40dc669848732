/*
 * Makes a player's box, eye position, view direction, suffocation test, collision and ground state
 * follow the gravity direction from GravityAccess. Every hook returns early for DOWN, so vanilla
 * code handles normal gravity. GravityOrientation converts boxes and vectors between the world
 * frame and the player's local frame, where local Y is the player's head direction as the
 * eye-offset code uses it. Calls to move are bracketed. The head hook stores the start position in
 * a thread-local, and the tail hook compares the requested delta with the actual displacement in
 * local axes to reset the collision flags and onGround.
 */
package net.mcreator.minigames.mixin;

import java.util.List;

import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.mcreator.minigames.gravity.GravitySupport;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGravityMixin {
	@Inject(method = "makeBoundingBox(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/AABB;", at = @At("RETURN"), cancellable = true)
	private void minigames$gravityBoundingBox(Vec3 pos, CallbackInfoReturnable<AABB> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			var box = cir.getReturnValue();
			// Moves the box so pos is at the origin, rotates it, then moves it back, so the
			// rotation turns about the player's feet and not the world origin.
			var centered = box.move(pos.scale(-1));
			var rotated = GravityOrientation.boxPlayerToWorld(centered, gravity);
			cir.setReturnValue(rotated.move(pos));
		}
	}

	@Inject(method = "getEyePosition(F)Lnet/minecraft/world/phys/Vec3;", at = @At("RETURN"), cancellable = true)
	private void minigames$gravityEyePosition(float partialTick, CallbackInfoReturnable<Vec3> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			// Vanilla's result placed the eye straight above, so the eye point is rebuilt from the
			// interpolated feet and the rotated eye height.
			double lerpedX = Mth.lerp(partialTick, player.xo, player.getX());
			double lerpedY = Mth.lerp(partialTick, player.yo, player.getY());
			double lerpedZ = Mth.lerp(partialTick, player.zo, player.getZ());
			Vec3 eyeOffset = GravityOrientation.vecPlayerToWorld(0, player.getEyeHeight(), 0, gravity);
			cir.setReturnValue(new Vec3(lerpedX + eyeOffset.x, lerpedY + eyeOffset.y, lerpedZ + eyeOffset.z));
		}
	}

	/**
	 * This overload uses the current position with no interpolation, and cancelling at HEAD skips
	 * vanilla entirely.
	 */
	@Inject(method = "getEyePosition()Lnet/minecraft/world/phys/Vec3;", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityEyePosition0(CallbackInfoReturnable<Vec3> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			Vec3 eyeOffset = GravityOrientation.vecPlayerToWorld(0, player.getEyeHeight(), 0, gravity);
			cir.setReturnValue(new Vec3(player.getX() + eyeOffset.x, player.getY() + eyeOffset.y, player.getZ() + eyeOffset.z));
		}
	}
	@Inject(method = "getEyeY", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityEyeY(CallbackInfoReturnable<Double> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			Vec3 eyeOffset = GravityOrientation.vecPlayerToWorld(0, player.getEyeHeight(), 0, gravity);
			// Only the Y part of the rotated offset is added, so this shifts the eye Y by whatever
			// part of the eye height still points along world Y.
			cir.setReturnValue(player.getY() + eyeOffset.y);
		}
	}

	@Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityIsInWall(CallbackInfoReturnable<Boolean> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			// Players with noPhysics are never reported as in a wall.
			if (player.noPhysics) {
				cir.setReturnValue(false);
				return;
			}
			// The test slab is 80% of the player's width; a width of 0.6 gives 0.48, so the slab
			// spans ±0.24 around the eye.
			float checkWidth = player.getDimensions(player.getPose()).width() * 0.8F;
			Vec3 eyePos = player.getEyePosition();
			// The slab is about 1e-6 thick along local Y, so once rotated its thin side lies along
			// the player's up axis.
			AABB localEyeBb = new AABB(-checkWidth / 2.0, -5.0E-7, -checkWidth / 2.0, checkWidth / 2.0, 5.0E-7, checkWidth / 2.0);
			AABB eyeBb = GravityOrientation.boxPlayerToWorld(localEyeBb, gravity).move(eyePos);
			// Suffocating means any block in the slab's span that is not air, is suffocating, and
			// has a collision shape that truly overlaps the slab.
			boolean suffocating = BlockPos.betweenClosedStream(eyeBb).anyMatch((pos) -> {
				BlockState state = player.level().getBlockState(pos);
				return !state.isAir() && state.isSuffocating(player.level(), pos)
						&& Shapes.joinIsNotEmpty(state.getCollisionShape(player.level(), pos).move(pos.getX(), pos.getY(), pos.getZ()), Shapes.create(eyeBb), BooleanOp.AND);
			});
			cir.setReturnValue(suffocating);
		}
	}

	@Inject(method = "getViewVector(F)Lnet/minecraft/world/phys/Vec3;", at = @At("RETURN"), cancellable = true)
	private void minigames$gravityViewVector(float partialTick, CallbackInfoReturnable<Vec3> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			// Vanilla builds the view vector from yaw and pitch as if up were world Y, so it is
			// turned into the world frame here.
			cir.setReturnValue(GravityOrientation.vecPlayerToWorld(cir.getReturnValue(), gravity));
		}
	}

	/**
	 * Replaces collide for tilted players: it collides the already-rotated box against blocks and
	 * entities, and returns that result with no further adjustment.
	 */
	@Inject(method = "collide(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;", at = @At("HEAD"), cancellable = true)
	private void minigames$gravityCollide(Vec3 movement, CallbackInfoReturnable<Vec3> cir) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			AABB aabb = player.getBoundingBox();
			// expandTowards widens the search so entities along the whole path are found, not only
			// ones touching the box now.
			List<VoxelShape> entityColliders = player.level().getEntityCollisions(player, aabb.expandTowards(movement));
			// Zero movement is returned as is, skipping the collision query.
			Vec3 movementStep = movement.lengthSqr() == 0.0D ? movement : Entity.collideBoundingBox(player, movement, aabb, player.level(), entityColliders);
			cir.setReturnValue(movementStep);
		}
	}

	/**
	 * Per thread, so players moved on different threads don't read each other's start position
	 * between the head and tail hooks.
	 */
	private static final ThreadLocal<Vec3> MINIGAMES$START_POS = new ThreadLocal<>();

	@Inject(method = "move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V", at = @At("HEAD"))
	private void minigames$gravityMoveHead(MoverType moverType, Vec3 delta, CallbackInfo ci) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;
			MINIGAMES$START_POS.set(player.position());
		}
	}

	@Inject(method = "move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V", at = @At("TAIL"))
	private void minigames$gravityCollisionCorrection(MoverType moverType, Vec3 delta, CallbackInfo ci) {
		if ((Object) this instanceof Player player) {
			Direction gravity = GravityAccess.getGravity(player);
			if (gravity == Direction.DOWN)
				return;

			Vec3 startPos = MINIGAMES$START_POS.get();
			// If no start was stored, the requested velocity stands in as the movement.
			Vec3 actualMovement = startPos != null ? player.position().subtract(startPos) : player.getDeltaMovement();

			// In local axes, X and Z run along the standing surface and Y runs along the player's
			// up, so the flags below mean the same as for normal gravity.
			Vec3 localDelta = GravityOrientation.vecWorldToPlayer(delta, gravity);
			Vec3 localMovement = GravityOrientation.vecWorldToPlayer(actualMovement, gravity);

			// A gap above 1e-5 between requested and actual movement means collision cut that
			// axis. A local delta y of -0.08 with actual 0 sets both localVCol and localVColBelow.
			boolean localXCol = Math.abs(localDelta.x - localMovement.x) > 0.00001;
			boolean localZCol = Math.abs(localDelta.z - localMovement.z) > 0.00001;
			boolean localHCol = localXCol || localZCol;
			boolean localVCol = Math.abs(localDelta.y - localMovement.y) > 0.00001;
			boolean localVColBelow = localVCol && localDelta.y < -0.00001;

			player.horizontalCollision = localHCol;
			// Always cleared here, so no minor horizontal collision is reported for tilted
			// players.
			player.minorHorizontalCollision = false;
			player.verticalCollision = localVCol;
			player.verticalCollisionBelow = localVColBelow;

			// Ground check relative to the current gravity direction
			boolean onGround = localVColBelow || localDelta.y <= 0.00001 && GravitySupport.isSupportedInGravity(player, gravity);

			// The player is on the ground when blocked while moving toward its feet, or when not
			// moving away from the surface (local y ≤ 1e-5) and GravitySupport finds support.
			player.setOnGroundWithMovement(onGround, localHCol, actualMovement);
		}
	}
}
