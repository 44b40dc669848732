/*
 * Animates the camera's roll from one gravity direction's orientation to the next, so a gravity
 * change turns the view smoothly rather than snapping it. Call update once per render frame with
 * the partial tick. It reads the player's gravity, restarts the animation whenever that gravity
 * changes, and writes the blended rotation into one shared quaternion, which getCurrentRotation
 * returns. All state is static, so one transition exists at a time, and it resets when a different
 * Player instance is passed in.
 */
package net.mcreator.minigames.gravity.client;

import java.lang.ref.WeakReference;

import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

/**
 * Smooth camera roll transition when gravity changes.
 *
 * The transition animates spherically over DURATION_TICKS using render tick time.
 * The default target orientation is down gravity.
 */
public final class GravityCameraTransition {
	private GravityCameraTransition() {
	}

	public static final float DURATION_TICKS = 9.0F;

	private static Direction lastTargetGravity = Direction.DOWN;
	private static final Quaternionf fromRotation = new Quaternionf();
	private static final Quaternionf toRotation = new Quaternionf();
	private static final Quaternionf currentRotation = new Quaternionf();
	private static float startTickTime = -1.0F;
	private static boolean initialized = false;
	/**
	 * Held weakly so the cached player can still be garbage-collected, and compared by identity to
	 * detect a switch to a new Player object.
	 */
	private static WeakReference<Player> lastPlayerRef = new WeakReference<>(null);

	public static void update(Player player, float partialTicks) {
		if (player == null) {
			return;
		}

		Player lastPlayer = lastPlayerRef.get();
		if (lastPlayer != player) {
			lastPlayerRef = new WeakReference<>(player);
			initialized = false;
		}

		Direction targetGravity = GravityAccess.getGravity(player);
		if (targetGravity == null) {
			targetGravity = Direction.DOWN;
		}

		float currentTime = player.tickCount + partialTicks;

		// Setting the start one full duration in the past marks the animation as already finished,
		// so the first frame shows the target with no swing-in.
		if (!initialized) {
			lastTargetGravity = targetGravity;
			fromRotation.set(GravityOrientation.getCameraRotation(targetGravity));
			toRotation.set(fromRotation);
			currentRotation.set(fromRotation);
			startTickTime = currentTime - DURATION_TICKS;
			initialized = true;
			return;
		}

		if (targetGravity != lastTargetGravity) {
			// Starting from currentRotation rather than the old target means a change in the
			// middle of a transition continues from the current view without a jump.
			fromRotation.set(currentRotation);
			lastTargetGravity = targetGravity;
			toRotation.set(GravityOrientation.getCameraRotation(targetGravity));
			startTickTime = currentTime;
		}

		float elapsed = currentTime - startTickTime;
		// A clock behind the start time, or a finished run, snaps straight to the target.
		if (elapsed < 0.0F || elapsed >= DURATION_TICKS) {
			currentRotation.set(toRotation);
			return;
		}

		float t = Mth.clamp(elapsed / DURATION_TICKS, 0.0F, 1.0F);
		// Smoothstep easing gives zero speed at both ends; for example, elapsed 3 of 9 gives t =
		// 1/3, then (1/9)·(7/3) ≈ 0.26.
		t = t * t * (3.0F - 2.0F * t);

		Quaternionf target = new Quaternionf(toRotation);
		float dot = fromRotation.x * target.x + fromRotation.y * target.y + fromRotation.z * target.z + fromRotation.w * target.w;
		// q and -q are the same rotation, so flipping the target when the dot product is negative
		// makes slerp take the shorter arc.
		if (dot < 0.0F) {
			target.set(-target.x, -target.y, -target.z, -target.w);
		}

		fromRotation.slerp(target, t, currentRotation);
	}

	/**
	 * Returns the live shared instance, not a copy, and the next update overwrites it.
	 */
	public static Quaternionf getCurrentRotation() {
		return currentRotation;
	}

	public static boolean isTransitioning() {
		// Componentwise comparison with a 0.0001 tolerance, so float drift after the snap still
		// counts as finished.
		return Math.abs(currentRotation.x - toRotation.x) > 0.0001F
				|| Math.abs(currentRotation.y - toRotation.y) > 0.0001F
				|| Math.abs(currentRotation.z - toRotation.z) > 0.0001F
				|| Math.abs(currentRotation.w - toRotation.w) > 0.0001F;
	}

	public static boolean isNonDefault() {
		return lastTargetGravity != Direction.DOWN || isTransitioning();
	}
}
