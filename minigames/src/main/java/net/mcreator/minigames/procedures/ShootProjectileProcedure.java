/*
 * Spawns a projectile on the server at an entity's eye height and fires it along its look
 * direction. The type string is read as an entity registry id. The vanilla arrow is built by
 * getArrow with a set pierce level and custom knockback. Any other type is used only if it creates
 * a Projectile, and gets base damage when it is an arrow kind. Owner, position and velocity are
 * set before the entity joins the level.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ShootProjectileProcedure {
	// Shoots a projectile of the given type ("arrow" or an entity id) from the entity's eyes along its look
	public static void execute(LevelAccessor world, Entity entity, double damage, double inaccuracy, double knockback, double piercing, double speed, String type) {
		// Client-side calls return here, so only the server adds the entity.
		if (entity == null || !(world instanceof Level level) || level.isClientSide() || type == null)
			return;
		// A malformed id parses to null, and nothing is spawned.
		Identifier id = Identifier.tryParse(type);
		EntityType<?> entityType = id == null ? null : BuiltInRegistries.ENTITY_TYPE.getValue(id);
		Projectile projectile;
		if (entityType == EntityType.ARROW) {
			// Piercing is narrowed to a byte, so 3.0 becomes pierce level 3.
			projectile = getArrow(level, (float) damage, knockback, (byte) piercing);
		} else if (entityType != null && entityType.create(level, EntitySpawnReason.MOB_SUMMONED) instanceof Projectile other) {
			projectile = other;
			if (other instanceof AbstractArrow arrow)
				arrow.setBaseDamage(damage);
		} else {
			return;
		}
		projectile.setOwner(entity);
		// The projectile starts 0.1 below the eyes, at the entity's own x and z.
		projectile.setPos(entity.getX(), entity.getEyeY() - 0.1, entity.getZ());
		Vec3 look = entity.getLookAngle();
		projectile.shoot(look.x, look.y, look.z, (float) speed, (float) inaccuracy);
		level.addFreshEntity(projectile);
	}

	private static AbstractArrow getArrow(Level level, float damage, final double knockback, final byte piercing) {
		AbstractArrow entityToSpawn = new Arrow(EntityType.ARROW, level) {
			@Override
			public byte getPierceLevel() {
				return piercing;
			}

			@Override
			protected void doKnockback(LivingEntity livingEntity, DamageSource damageSource) {
				if (knockback > 0) {
					double resistanceFactor = Math.max(0.0, 1.0 - livingEntity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
					// The push follows the flight's horizontal direction with strength knockback ×
					// 0.6 × resistance factor. For example, knockback 2 against 0.5 resistance
					// gives a push of length 0.6.
					Vec3 vec3 = this.getDeltaMovement().multiply(1.0, 0.0, 1.0).normalize().scale(knockback * 0.6 * resistanceFactor);
					// A flight straight up or down has no horizontal part, so the vector is zero
					// and no push happens.
					if (vec3.lengthSqr() > 0.0)
						livingEntity.push(vec3.x, 0.1, vec3.z);
				}
			}
		};
		entityToSpawn.setBaseDamage(damage);
		return entityToSpawn;
	}
}
