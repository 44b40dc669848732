/*
 * Runs only on a server level. Sound and particles come first, then a single pass over the living
 * entities inside a cube around the centre, narrowed to a sphere by the distance filter, which
 * applies damage and knockback to each one.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.sounds.SoundSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.BlockPos;

public class ExplodeProcedure {
	/**
	 * An explosion that breaks no blocks: hurts the living entities within radius (players only if damagePlayers,
	 * the others only if damageMobs; never the entity that causes it), pushes them away from the centre by knockback,
	 * and shows the given style ("normal", "red", "shatter_glass").
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, boolean damagePlayers, boolean damageMobs, double damage, double knockback, double radius, String style) {
		if (!(world instanceof ServerLevel _level))
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		// shatter_glass plays only a glass-break sound; any other style, unknown ones included,
		// gets the explosion sound, with red dust for "red" and a single explosion particle
		// otherwise.
		if ("shatter_glass".equals(style)) {
			_level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("block.glass.break")), SoundSource.BLOCKS, 2, 0.8f);
		} else {
			_level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.generic.explode")), SoundSource.BLOCKS, 2, 1);
			if ("red".equals(style))
				_level.sendParticles(new DustParticleOptions(0xFF0000, 2f), x, y, z, 40, radius / 2, radius / 2, radius / 2, 0);
			else
				_level.sendParticles(ParticleTypes.EXPLOSION, x, y, z, 1, 0, 0, 0, 0);
		}
		Vec3 center = new Vec3(x, y, z);
		// inflate makes a cube with side 2 × radius, and the predicate trims it to a sphere by
		// squared distance; for example, radius 3 keeps targets within 9 squared blocks.
		for (LivingEntity target : _level.getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius), e -> e != entity && e.isAlive() && e.distanceToSqr(center) <= radius * radius)) {
			// Players are skipped unless damagePlayers is set, and every other living entity
			// unless damageMobs is set.
			if (target instanceof Player ? !damagePlayers : !damageMobs)
				continue;
			if (damage > 0)
				target.hurtServer(_level, _level.damageSources().explosion(entity, entity), (float) damage);
			if (knockback != 0) {
				Vec3 push = target.position().subtract(center);
				// A target exactly at the centre has no direction, so it is pushed straight up;
				// otherwise the unit vector is scaled by knockback, and a negative value pulls
				// inward.
				push = push.lengthSqr() < 1.0E-6 ? new Vec3(0, 1, 0) : push.normalize();
				target.push(push.x * knockback, push.y * knockback, push.z * knockback);
				// hurtMarked makes the server send the new velocity to clients, so players see the
				// push.
				target.hurtMarked = true;
			}
		}
	}
}
