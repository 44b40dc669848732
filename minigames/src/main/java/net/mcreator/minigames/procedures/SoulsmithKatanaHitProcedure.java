/*
 * On a hit that leaves the target dead, spawns a fresh entity of the same type at the given
 * position. It marks that entity as respawned in its persistent data and sets its health to a
 * percentage of its max health.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class SoulsmithKatanaHitProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!entity.isAlive()) {
			if (world instanceof ServerLevel _level) {
				// Spawning happens only on a server level, and the dead entity itself is not
				// reused.
				Entity entityToSpawn = entity.getType().create(_level, EntitySpawnReason.MOB_SUMMONED);
				if (entityToSpawn != null) {
					entityToSpawn.setPos(x, y, z);
					entityToSpawn.setDeltaMovement(0, 0, 0);
					// The respawned flag is written before the entity joins the world.
					entityToSpawn.getPersistentData().putBoolean("respawned", true);
					_level.addFreshEntity(entityToSpawn);
					if (entityToSpawn instanceof LivingEntity _livingEntity)
						_livingEntity.setHealth((float) (_livingEntity.getMaxHealth() * GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) / 100f);
				}
			}
		}
	}
}
