/*
 * Changes how the local player moves on the client when gravity points any way other than down: it
 * stops the unstuck push, recomputes when a sprint ends, judges minor collisions in the player's
 * own frame and adds missing walk distance. Each hook reads the direction through
 * GravityAccess.getGravity and leaves vanilla alone for DOWN.
 */
package net.mcreator.minigames.mixin;

import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerGravityMixin {

    /**
     * Vanilla check used by the sprint hook, with the player's flying flag passed in.
     */
    @Shadow protected abstract boolean isSprintingPossible(boolean flying);

    // Prevent unwanted "unstuck" teleportation when moving on walls
    @Inject(method = "moveTowardsClosestSpace", at = @At("HEAD"), cancellable = true)
    private void minigames$cancelMoveTowardsClosestSpace(double x, double z, CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        Direction gravity = GravityAccess.getGravity(self);
        // Any non-DOWN gravity skips the unstuck push entirely, not just when the player touches a
        // wall.
        if (gravity != Direction.DOWN) {
            ci.cancel();
        }
    }

    // Fix sprinting in custom gravity
    @Inject(method = "shouldStopRunSprinting", at = @At("HEAD"), cancellable = true)
    private void minigames$shouldStopRunSprinting(CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        Direction gravity = GravityAccess.getGravity(self);
        if (gravity == Direction.DOWN) return;

        // Sprint stops if sprinting is impossible, there is no forward input, or a horizontal
        // collision is not minor; && binds before ||, so the collision term is one clause.
        cir.setReturnValue(
                !this.isSprintingPossible(self.getAbilities().flying)
                        || !self.input.hasForwardImpulse()
                        || self.horizontalCollision && !self.minorHorizontalCollision
        );
    }

    @Inject(method = "isHorizontalCollisionMinor", at = @At("HEAD"), cancellable = true)
    private void minigames$gravityIsHorizontalCollisionMinor(Vec3 movement, CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        Direction gravity = GravityAccess.getGravity(self);
        if (gravity == Direction.DOWN) return; // vanilla handles it

        // Moves the movement into the player's frame so its x/z line up with the xxa/zza input
        // axes.
        Vec3 local = GravityOrientation.vecWorldToPlayer(movement, gravity);

        double desiredLenSq = self.xxa * self.xxa + self.zza * self.zza;
        double actualLenSq  = local.x * local.x + local.z * local.z;
        // The 1.0E-5 floor keeps the division away from zero. Example: xxa 0, zza 1, local (0.1,
        // 0, 1): dot 1, acos(1/sqrt(1.01)) ≈ 0.0997 rad ≈ 5.7°, under 8°, so minor.
        if (desiredLenSq >= 1.0E-5 && actualLenSq >= 1.0E-5) {
            double dot   = self.xxa * local.x + self.zza * local.z;
            double angle = Math.acos(dot / Math.sqrt(desiredLenSq * actualLenSq));
            cir.setReturnValue(angle < (float) Math.toRadians(8.0F));
        } else {
            // With no input or no motion, the collision never counts as minor.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "move", at = @At("TAIL"))
    private void minigames$gravityAddWalkedDistance(MoverType moverType, Vec3 movement, CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        Direction gravity = GravityAccess.getGravity(self);
        if (gravity == Direction.DOWN) return;

        // Actual world-space displacement of this move
        Vec3 worldDelta = self.position().subtract(self.xo, self.yo, self.zo);

        // Keeps only the part of the move that lies across the gravity axis, the plane the player
        // walks on.
        Vec3 perpVec = GravityOrientation.getPerpendicularComponent(worldDelta, gravity);

        float perpDist = (float) perpVec.length();

        // Walk distance vanilla already added from world X/Z movement
        float deltaX = (float)(self.getX() - self.xo);
        float deltaZ = (float)(self.getZ() - self.zo);
        // Rebuilds the amount vanilla counted from world X/Z, using the same 0.6 scale.
        float vanillaWalked = Mth.length(deltaX, deltaZ) * 0.6f;

        float corrected = perpDist * 0.6f;
        float delta = corrected - vanillaWalked;
        // Only a positive gap is added, so walk distance never drops. Example: gravity EAST, a 0.2
        // step along Y gives 0.12 corrected against 0 from vanilla, so 0.12 is added.
        if (delta > 0.0f) {
            self.avatarState().addWalkDistance(delta);
        }
    }
}
