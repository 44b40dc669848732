/*
 * Applies a mob effect named by registry id to a living entity on the server; it does nothing for
 * non-living entities, calls on the client, null or malformed ids, and unregistered effects.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.core.registries.BuiltInRegistries;

public class ApplyEffectProcedure {
	public static void execute(LevelAccessor world, Entity entity, boolean ambient, double level, double ticks, String effectId) {
		if (!(entity instanceof LivingEntity _entity) || _entity.level().isClientSide() || effectId == null)
			return;
		Identifier id = Identifier.tryParse(effectId);
		if (id == null)
			return;
		// Ticks and level are truncated to int, with level used as the amplifier so 0 is the base
		// level; the final true makes the particles visible.
		BuiltInRegistries.MOB_EFFECT.get(id).ifPresent(effect -> _entity.addEffect(new MobEffectInstance(effect, (int) ticks, (int) level, ambient, true)));
	}
}
