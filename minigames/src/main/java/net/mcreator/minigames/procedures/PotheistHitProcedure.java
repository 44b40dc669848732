/*
 * On hit, copies each status effect on the struck entity onto the attacker through
 * ApplyEffectProcedure, then clears every effect from the struck entity.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class PotheistHitProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		double num = 0;
		num = 0;
		if (!ReturnAllPotionEffectsProcedure.execute(entity).isEmpty()) {
			// The effect, amplifier and duration lists are read at the same index, relying on all
			// three keeping one order; each list is rebuilt on every access. Entries of the wrong
			// type fall back to 0 or an empty string.
			for (int _i1 = 0; _i1 < ReturnAllPotionEffectsProcedure.execute(entity).size(); _i1++) {
				ApplyEffectProcedure.execute(world, sourceentity, false, ReturnAllPotionEffectAmplifierProcedure.execute(entity).get((int) num) instanceof Double _doubleValue ? _doubleValue : 0, ReturnAllPotionEffectDurationProcedure.execute(entity).get((int) num) instanceof Double _doubleValue ? _doubleValue : 0, ReturnAllPotionEffectsProcedure.execute(entity).get((int) num) instanceof String _stringValue ? _stringValue : "");
				num = num + 1;
			}
			// Clearing must come after the loop, because removing effects first would empty the
			// lists being copied.
			if (entity instanceof LivingEntity _entity)
				_entity.removeAllEffects();
		}
	}
}
