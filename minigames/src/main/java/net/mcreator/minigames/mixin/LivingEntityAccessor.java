/*
 * Mixin accessor that reads and overwrites the private attackStrengthTicker field of any living
 * entity.
 */
package net.mcreator.minigames.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
	@Accessor("attackStrengthTicker")
	int getAttackStrengthTicker();

	@Accessor("attackStrengthTicker")
	void setAttackStrengthTicker(int ticker);
}
