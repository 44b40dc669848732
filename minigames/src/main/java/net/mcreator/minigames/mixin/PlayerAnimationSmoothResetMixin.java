/*
 * Eases player model bones into and out of custom animations by blending from the pose last drawn
 * toward the pose the model has just computed, instead of snapping between them. The HEAD hook of
 * setupAnim copies the override and reset flags from the player's persistent data into per-player
 * state. The TAIL hook then works through six bones. It decides whether each bone is animated now,
 * starts a timed blend when that changes or a new animation begins, and eases rotation, position
 * and scale toward the current values. The TAIL hook clears the flags that the HEAD hook set in
 * the same call, so the two must run as a pair.
 */
package net.mcreator.minigames.mixin;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.minigames.MinigamesModPlayerAnimationAPI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerModel.class, priority = 1100)
public abstract class PlayerAnimationSmoothResetMixin {

    /**
     * Static, so all PlayerModel instances share it, and keyed weakly by Player so a player's
     * entry can be collected once nothing else references that Player object.
     */
    private static final Map<Player, PlayerAnimData> PLAYER_DATA = new WeakHashMap<>();

    /**
     * A snapshot of the nine transform values of a ModelPart. Scales start at 1 so a pose that was
     * never set still has identity scale.
     */
    private static class BonePose {
        float xRot, yRot, zRot;
        float x, y, z;
        float xScale = 1.0f, yScale = 1.0f, zScale = 1.0f;

        void set(ModelPart part) {
            this.xRot = part.xRot;
            this.yRot = part.yRot;
            this.zRot = part.zRot;
            this.x = part.x;
            this.y = part.y;
            this.z = part.z;
            this.xScale = part.xScale;
            this.yScale = part.yScale;
            this.zScale = part.zScale;
        }

        void set(BonePose other) {
            this.xRot = other.xRot;
            this.yRot = other.yRot;
            this.zRot = other.zRot;
            this.x = other.x;
            this.y = other.y;
            this.z = other.z;
            this.xScale = other.xScale;
            this.yScale = other.yScale;
            this.zScale = other.zScale;
        }
    }

    /**
     * Per-bone blend state. lastRenderedPose holds the final values written at the end of the
     * previous frame, and fromPose is frozen from it when a blend starts.
     */
    private static class BoneResetState {
        final BonePose fromPose = new BonePose();
        final BonePose lastRenderedPose = new BonePose();

        boolean hasLastRendered = false;
        boolean wasAnimated = false;

        boolean isBlending = false;
        long blendStartTime = 0;
        long blendDuration = 100;

        void startBlend(long now, long duration) {
            // Starting from the last drawn pose, not from a fresh computation, makes a blend that
            // starts in the middle of another blend continue from what is on screen without a
            // jump.
            this.fromPose.set(this.lastRenderedPose);
            this.blendStartTime = now;
            this.blendDuration = Math.max(duration, 10);
            this.isBlending = true;
        }
    }

    private static class PlayerAnimData {
        /**
         * Pending flags are filled by the HEAD hook and cleared at the end of the TAIL hook. The
         * name is compared each frame to detect an animation switch.
         */
        String lastAnimationName = "";
        boolean pendingOverride = false;
        boolean pendingReset = false;
        final Map<String, BoneResetState> bones = new HashMap<>();

        BoneResetState getBone(String name) {
            // Bone state is created lazily the first time a bone name is seen for this player.
            return bones.computeIfAbsent(name, k -> new BoneResetState());
        }
    }

    private static final String[] BONE_NAMES = {"head", "torso", "right_arm", "left_arm", "right_leg", "left_leg"};

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("HEAD"))
    public void onSetupAnimHead(AvatarRenderState renderState, CallbackInfo ci) {
        // Without a Player attached to the render state, the flags are not latched for this frame.
        Player player = renderState.getRenderData(MinigamesModPlayerAnimationAPI.ClientAttachments.PLAYER);
        if (player == null)
            return;

        CompoundTag data = player.getPersistentData();
        PlayerAnimData animData = PLAYER_DATA.computeIfAbsent(player, p -> new PlayerAnimData());
        animData.pendingOverride = data.getBooleanOr("OverrideCurrentAnimation", false);
        animData.pendingReset = data.getBooleanOr("ResetPlayerAnimation", false);
    }

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("TAIL"))
    public void onSetupAnimTail(AvatarRenderState renderState, CallbackInfo ci) {
        // Frames with a non-positive age leave all state untouched, including the pending flags
        // and the last rendered poses.
        if (renderState.ageInTicks <= 0)
            return;

        Player player = renderState.getRenderData(MinigamesModPlayerAnimationAPI.ClientAttachments.PLAYER);
        if (player == null)
            return;

        PlayerModel model = (PlayerModel) (Object) this;
        CompoundTag data = player.getPersistentData();
        PlayerAnimData animData = PLAYER_DATA.computeIfAbsent(player, p -> new PlayerAnimData());

        String currentAnimation = data.getStringOr("PlayerCurrentAnimation", "");
        Minecraft mc = Minecraft.getInstance();
        // True only for the local player in first-person view, with no screen or only chat open,
        // and without the FirstPersonAnimation flag. In that case every bone counts as not
        // animated and blends back to the vanilla pose.
        boolean firstPersonBlocked = !data.getBooleanOr("FirstPersonAnimation", false)
                && mc.options.getCameraType().isFirstPerson()
                && player == mc.player
                && (mc.screen == null || mc.screen instanceof ChatScreen);

        MinigamesModPlayerAnimationAPI.PlayerAnimation activeAnim = MinigamesModPlayerAnimationAPI.active_animations.get(player);
        // A rename or either pending flag counts as a change, which restarts blends for bones that
        // are still animated.
        boolean animChanged = !currentAnimation.equals(animData.lastAnimationName) || animData.pendingOverride || animData.pendingReset;
        long now = System.currentTimeMillis();
        // Read as milliseconds, since it is compared against System.currentTimeMillis()
        // differences. The default is 100.
        long defaultDuration = data.getIntOr("AnimationBlendDuration", 100);

        for (String boneName : BONE_NAMES) {
            ModelPart part = minigames$reset$getModelPart(model, boneName);
            if (part == null)
                continue;

            BoneResetState boneState = animData.getBone(boneName);
            boolean isBoneAnimatedNow = false;

            // A bone is animated only when there is an active animation entry, the stored
            // animation name is non-empty and first-person blocking is off.
            if (activeAnim != null && !currentAnimation.isEmpty() && !firstPersonBlocked) {
                isBoneAnimatedNow = activeAnim.bones.containsKey(boneName) ||
                        (boneName.equals("torso") && activeAnim.bones.containsKey("body"));
            }

            // Three cases. Animated to not animated blends out to the vanilla pose. Animated with
            // a change blends into the new pose, but only once a previous pose exists to start
            // from. Otherwise the bone is just marked animated, so a bone seen for the first time
            // snaps.
            if (boneState.wasAnimated && !isBoneAnimatedNow) {
                boneState.startBlend(now, defaultDuration);
                boneState.wasAnimated = false;
            } else if (isBoneAnimatedNow && animChanged && boneState.hasLastRendered) {
                boneState.startBlend(now, defaultDuration);
                boneState.wasAnimated = true;
            } else if (isBoneAnimatedNow) {
                boneState.wasAnimated = true;
            }

            if (boneState.isBlending) {
                long elapsed = now - boneState.blendStartTime;
                // After the duration the flag clears and the part keeps exactly the values
                // computed this frame.
                if (elapsed >= boneState.blendDuration) {
                    boneState.isBlending = false;
                } else {
                    // For example, with a duration of 100 and an elapsed time of 25, t is 0.25.
                    // Smoothstep gives 0.0625 × 2.5 = 0.15625, so the part sits about 16% of the
                    // way from fromPose to the current pose.
                    float t = Math.clamp((float) elapsed / (float) boneState.blendDuration, 0.0f, 1.0f);
                    // smoothstep easing
                    t = t * t * (3.0f - 2.0f * t);

                    // The part's current values are the values set earlier in setupAnim, and they
                    // serve as the blend target. They are overwritten in place with the blended
                    // result.
                    part.xRot = minigames$reset$lerpAngle(t, boneState.fromPose.xRot, part.xRot);
                    part.yRot = minigames$reset$lerpAngle(t, boneState.fromPose.yRot, part.yRot);
                    part.zRot = minigames$reset$lerpAngle(t, boneState.fromPose.zRot, part.zRot);
                    part.x = Mth.lerp(t, boneState.fromPose.x, part.x);
                    part.y = Mth.lerp(t, boneState.fromPose.y, part.y);
                    part.z = Mth.lerp(t, boneState.fromPose.z, part.z);
                    part.xScale = Mth.lerp(t, boneState.fromPose.xScale, part.xScale);
                    part.yScale = Mth.lerp(t, boneState.fromPose.yScale, part.yScale);
                    part.zScale = Mth.lerp(t, boneState.fromPose.zScale, part.zScale);
                }
            }

            // The saved value is the blended value, not the raw target, so the next blend starts
            // from what was actually drawn.
            boneState.lastRenderedPose.set(part);
            boneState.hasLastRendered = true;
        }

        // The flags are re-read from persistent data by the next HEAD hook, so a flag left set in
        // the data triggers again on later frames.
        animData.lastAnimationName = currentAnimation;
        animData.pendingOverride = false;
        animData.pendingReset = false;
    }

    // Interpolates along the shortest way around the circle
    private static float minigames$reset$lerpAngle(float delta, float start, float end) {
        float twoPi = (float) Math.PI * 2.0f;
        // Java's % keeps the sign of the dividend, so diff lies in (-2π, 2π) before it is wrapped
        // into [-π, π]. For example, start 3.0 and end -3.0 give diff -6.0, which wraps to about
        // 0.283, so the angle moves forward past π instead of turning back through 0.
        float diff = (end - start) % twoPi;

        if (diff < -(float) Math.PI) {
            diff += twoPi;
        } else if (diff > (float) Math.PI) {
            diff -= twoPi;
        }

        return start + delta * diff;
    }

    /**
     * Maps bone keys to PlayerModel fields, with "body" as an alias for the torso. Unknown keys
     * return null, and the caller skips them.
     */
    private static ModelPart minigames$reset$getModelPart(PlayerModel model, String boneName) {
        switch (boneName) {
            case "head":
                return model.head;
            case "torso":
            case "body":
                return model.body;
            case "right_arm":
                return model.rightArm;
            case "left_arm":
                return model.leftArm;
            case "right_leg":
                return model.rightLeg;
            case "left_leg":
                return model.leftLeg;
            default:
                return null;
        }
    }
}
