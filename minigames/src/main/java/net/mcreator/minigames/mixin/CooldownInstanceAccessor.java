/*
 * Mixin accessor that reads and rewrites the start and end tick fields of the game's private
 * cooldown record; @Mutable lets the setters write fields declared final.
 */
package net.mcreator.minigames.mixin;

import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.minecraft.world.item.ItemCooldowns$CooldownInstance")
public interface CooldownInstanceAccessor {
	@Accessor("startTime")
	int getStartTime();

	@Mutable
	@Accessor("startTime")
	void setStartTime(int startTime);

	@Accessor("endTime")
	int getEndTime();

	@Mutable
	@Accessor("endTime")
	void setEndTime(int endTime);
}
