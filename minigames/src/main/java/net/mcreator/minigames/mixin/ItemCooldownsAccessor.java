/*
 * Mixin accessor exposing the private cooldown map of ItemCooldowns keyed by group id, its
 * internal tick counter, and its private lookup of a stack's cooldown group.
 */
package net.mcreator.minigames.mixin;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemCooldowns.class)
public interface ItemCooldownsAccessor {
	@Accessor("cooldowns")
	Map<Identifier, ?> getCooldowns();

	@Accessor("tickCount")
	int getTickCount();

	@Invoker("getCooldownGroup")
	Identifier callGetCooldownGroup(ItemStack stack);
}
