package net.mcreator.minigames.mixin;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemCooldowns;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the cooldown scale when a running cooldown is re-applied.
 *
 * At the top of {@code addCooldown(Identifier, int)}, if the group already
 * has a cooldown that is still running and the new duration is positive,
 * the end time is moved to {@code tickCount + duration} while the total
 * length stays the larger of the old length and the new duration, so the
 * cooldown bar shows the shortened remaining time. Vanilla's
 * remove-and-reinsert is skipped in that case, keeping the existing entry.
 */
@Mixin(ItemCooldowns.class)
public abstract class ItemCooldownsMixin {

	@Shadow private Map<Identifier, ?> cooldowns;
	@Shadow private int tickCount;
	@Shadow protected abstract void onCooldownStarted(Identifier group, int duration);

	@Inject(method = "addCooldown(Lnet/minecraft/resources/Identifier;I)V",
			at = @At("HEAD"), cancellable = true)
	private void minigames$preserveCooldownScale(Identifier group, int duration, CallbackInfo ci) {
		if (cooldowns == null || !cooldowns.containsKey(group)) return;
		Object existingObj = cooldowns.get(group);
		// Entries that are not reachable through the accessor fall back to vanilla's
		// remove-and-reinsert.
		if (!(existingObj instanceof CooldownInstanceAccessor acc)) return;
		int remaining = acc.getEndTime() - tickCount;
		// An expired cooldown or a non-positive duration also takes the vanilla path.
		if (remaining <= 0 || duration <= 0) return;
		// For example, a cooldown from tick 100 to 200 at tickCount 150 gets duration 20. Then
		// length = max(100, 20) = 100, end 170, start 70, so the bar shows 20 of 100 ticks left.
		int originalDuration = Math.max(acc.getEndTime() - acc.getStartTime(), duration);
		int newEnd   = tickCount + duration;
		int newStart = newEnd - originalDuration;
		acc.setStartTime(newStart);
		acc.setEndTime(newEnd);
		// Called by hand because cancelling skips vanilla's body, which would otherwise notify
		// listeners.
		onCooldownStarted(group, duration);
		ci.cancel();
	}
}
