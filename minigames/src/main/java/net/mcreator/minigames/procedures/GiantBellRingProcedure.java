/*
 * Rings the giant bell. On the server it plays the bell sound, sends a block event carrying the
 * hit direction, and turns every block tagged minigames:shatterable within a 10-block sphere into
 * air with break effects. It then calls ExplodeProcedure with zero damage and the "shatter_glass"
 * style. On the client it plays the sound locally and starts the swing on the GiantBellBlockEntity
 * at that spot.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GiantBellRingProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Without a hit direction, the bell rings as if struck from the north.
		execute(world, x, y, z, entity, Direction.NORTH);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Direction hitDirection) {
		if (entity == null)
			return;

		if (hitDirection == null)
			hitDirection = Direction.NORTH;

		// The double coordinates are floored to the block containing them.
		BlockPos pos = BlockPos.containing(x, y, z);

		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// Volume 4 with pitch 0.4 gives a loud, low bell sound. The null player means no
				// one is left out of hearing it.
				_level.playSound(null, pos,
						BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("block.bell.use")),
						SoundSource.BLOCKS, 4, 0.4f);
				// Block event id 1 carries the direction's 3D data value for the block's own event
				// handling.
				_level.blockEvent(pos, _level.getBlockState(pos).getBlock(), 1, hitDirection.get3DDataValue());

				// Shatter blocks with shatterable block tag within 10 blocks
				int radius = 10;
				// The 21 by 21 by 21 cube (9261 positions) is filtered to a sphere by comparing
				// squared distance against 100.
				for (BlockPos targetPos : BlockPos.betweenClosed(pos.offset(-radius, -radius, -radius), pos.offset(radius, radius, radius))) {
					if (targetPos.distSqr(pos) <= radius * radius) {
						BlockState targetState = _level.getBlockState(targetPos);
						if (targetState.is(BlockTags.create(Identifier.parse("minigames:shatterable")))) {
							// Flag 3 updates neighbors and sends the change to clients. The state
							// read beforehand is what the break simulation below receives, since
							// the block is already air.
							_level.setBlock(targetPos, Blocks.AIR.defaultBlockState(), 3);
							BlockBreakSimulationProcedure.execute(_level, targetPos.getX(), targetPos.getY(), targetPos.getZ(), targetState, true, true);
						}
					}
				}
				{
					// The damage and the following numeric parameter are both 0 here, with
					// "shatter_glass" as the style.
					ExplodeProcedure.execute(world, x, y, z, entity, false, true, 0, 0, 10, "shatter_glass");
				}
			} else {
				_level.playLocalSound(x, y, z,
						BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("block.bell.use")),
						SoundSource.BLOCKS, 4, 0.4f, false);
				// The swing starts only if the block at pos really is a giant bell.
				if (world.getBlockEntity(pos) instanceof GiantBellBlockEntity bellEntity) {
					bellEntity.startRinging(hitDirection);
				}
			}
		}
	}
}
