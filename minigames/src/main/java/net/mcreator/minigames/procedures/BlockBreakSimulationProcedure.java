/*
 * Effects happen only on the server: particles go out through ServerLevel and the sound is played
 * with no excluded player, so all nearby clients see and hear them. A null or air state does
 * nothing, and particles and sound are each optional.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockBreakSimulationProcedure {
	// Shows a block breaking (its break particles and / or its break sound) without touching the world
	public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate, boolean particles, boolean sound) {
		if (blockstate == null || blockstate.isAir())
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		if (particles && world instanceof ServerLevel _level) {
			// Adds 0.5 on every axis, so callers pass a block's integer coordinates to centre the
			// 20 particles on it, spread 0.25 per axis.
			_level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockstate), x + 0.5, y + 0.5, z + 0.5, 20, 0.25, 0.25, 0.25, 0.05);
		}
		if (sound && world instanceof Level _level && !_level.isClientSide()) {
			// The sound type is looked up at the containing block position with no entity.
			SoundType soundType = blockstate.getSoundType(_level, pos, null);
			// Volume is (v + 1) / 2 and pitch is p * 0.8; for example, a volume of 1.0 and a pitch
			// of 1.0 give 1.0 and 0.8.
			_level.playSound(null, pos, soundType.getBreakSound(), SoundSource.BLOCKS, (soundType.getVolume() + 1.0F) / 2.0F, soundType.getPitch() * 0.8F);
		}
	}
}
