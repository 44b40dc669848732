package net.mcreator.minigames.procedures;

import net.mcreator.minigames.item.BeaterItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BeaterHitProcedure {
	public static void execute() {
	}

	/**
	 * Resets the player's beater combo counter.
	 */
	public static void processBeaterMiss(Player player) {
		if (player == null)
			return;
		player.getPersistentData().putInt("beaterCombo", 0);
	}

	/**
	 * Handles a beater hit on an entity. On-beat hits advance the combo (1 to 5) and apply
	 * cumulative effects; off-beat hits reset the combo.
	 *
	 * @param player the player who attacked
	 * @param targetId entity id targeted
	 * @param onBeat whether the game considered the hit to be on-beat
	 * @param rating the hit rating
	 */
	public static void processBeaterHit(Player player, int targetId, boolean onBeat, String rating) {
		if (player == null)
			return;
		// The hit counts only while a beater is in either hand.
		boolean holding = player.getMainHandItem().getItem() instanceof BeaterItem || player.getOffhandItem().getItem() instanceof BeaterItem;
		if (!holding)
			return;
		Entity target = player.level().getEntity(targetId);
		if (!(target instanceof LivingEntity living) || !living.isAlive())
			return;
		// 36 is 6 blocks squared.
		if (player.distanceToSqr(target) > 36)
			return; // ignore if too far
		Level world = player.level();
		if (onBeat) {
			int combo = player.getPersistentData().getIntOr("beaterCombo", 0);
			combo += 1;
			// Keeps the combo within 1 to 5.
			if (combo > 5)
				combo = 1;
			player.getPersistentData().putInt("beaterCombo", combo);
			// Effects stack: each combo step also applies those of the lower steps
			ApplyEffectProcedure.execute(world, living, false, 1, 60, "minecraft:weakness");
			if (combo >= 2) {
				ApplyEffectProcedure.execute(world, living, false, 1, 60, "minigames:slowdown");
			}
			if (combo >= 3) {
				ApplyEffectProcedure.execute(world, living, false, 1, 40, "minigames:stunned");
			}
			// This also runs at step 5, so a fifth-step hit deals 2 here plus 2 more below plus
			// the explosion.
			if (combo >= 4 && world instanceof ServerLevel sLevel) {
				living.hurtServer(sLevel, player.damageSources().playerAttack(player), 2f);
				sLevel.sendParticles(ParticleTypes.CRIT, living.getX(), living.getY() + living.getBbHeight() / 2.0, living.getZ(), 8, 0.2, 0.2, 0.2, 0.1);
			}
			if (combo >= 5) {
				// Explosion
				if (world instanceof ServerLevel sLevel) {
					living.hurtServer(sLevel, player.damageSources().playerAttack(player), 2f);
				}
				// Hurts only non-player mobs within 3 blocks (8 damage, knockback 1) and never the
				// attacking player.
				ExplodeProcedure.execute(world, living.getX(), living.getY(), living.getZ(), player, false, true, 8, 1, 3, "normal");
				// reset combo after explosion
				player.getPersistentData().putInt("beaterCombo", 0);
			}
			// Uses the local combo, so step 5 still plays its own pitch although the stored value
			// was just reset to 0.
			if (world instanceof ServerLevel sLevel) {
				// Pitch goes from 1.15 at step 1 to 1.75 at step 5.
				float newPitch = 1.0F + combo * 0.15F;
				sLevel.playSound(null, living.getX(), living.getY(), living.getZ(), SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 0.9F, newPitch);
			}
		} else {
			// Miss: reset combo and play a low bass note
			player.getPersistentData().putInt("beaterCombo", 0);
			if (world instanceof ServerLevel sLevel) {
				sLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 0.7F, 0.5F);
			}
		}
	}
}
