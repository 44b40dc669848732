/*
 * Escalates fire on a hit target. If the target is burning with soul fire, that fire is cleared
 * and an explosion is made at the given point. If it is burning with other fire,
 * SetOnFireProcedure re-applies the fire as soul_fire for longer. A target that is not burning is
 * left alone.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.CustomFireHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class BlazingBladeHitProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, ItemStack itemstack) {
		if (entity == null || sourceentity == null)
			return;
		// if entity has soul fire then explode and extinguish
		if (CustomFireHelper.isSoulFire(entity)) {
			entity.clearFire();
			// Passes the stack's explosion_damage and ability_range attributes to ExplodeProcedure
			// with the "red" variant.
			ExplodeProcedure.execute(world, x, y, z, sourceentity, false, true, GetItemAttributeProcedure.execute(itemstack, "minigames:explosion_damage"), 0.01, GetItemAttributeProcedure.execute(itemstack, "minigames:ability_range"), "red");
		} else if (CustomFireHelper.isOnFire(entity)) {
			// The new duration is the remaining fire ticks times 1.3, rounded, so 100 becomes 130.
			SetOnFireProcedure.execute(world, entity, sourceentity, GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"), Math.round(CustomFireHelper.getRemainingFireTicks(entity) * 1.3), "soul_fire");
		}
	}
}
