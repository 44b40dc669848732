/*
 * Sets an entity burning with a given damage, duration in ticks and colour by handing everything
 * to the shared fire helper.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.CustomFireHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SetOnFireProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity, double damage, double ticks, String color) {
		// A missing target does nothing, but a null source entity is still passed on.
		if (entity == null)
			return;
		CustomFireHelper.setOnFire(world, entity, sourceentity, damage, ticks, color);
	}
}
