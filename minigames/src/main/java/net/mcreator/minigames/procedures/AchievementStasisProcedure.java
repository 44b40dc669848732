/*
 * Turns the world-wide achievement number kept in the saved map variables into a debuffLength
 * value stored back in those same variables. It works as a fixed lookup table written as a chain
 * of separate if statements, one for each whole number from 0 to 77. Each branch assigns a
 * constant between 0 and 60, always a multiple of 5. A matching branch re-fetches the variables
 * for the world, writes the field and flags it for syncing. achievement is only read here, so it
 * must already hold the wanted number when execute runs, and debuffLength matters only to code
 * that reads it afterwards.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.network.MinigamesModVariables.MapVariables;
import net.minecraft.world.level.LevelAccessor;

/**
 * Has no fields. The world passed to execute is the only input, and the MapVariables object
 * obtained from it carries both the key that is read and the result that is written.
 */
public class AchievementStasisProcedure {
	/**
	 * Reads achievement and overwrites debuffLength with the constant paired to it, returning
	 * nothing. The branches test disjoint values and none of them changes achievement, so at most
	 * one fires per call, even though every condition is still evaluated. A value outside 0 to 77,
	 * or one that is not a whole number, matches nothing. In that case both debuffLength and the
	 * sync flag are left exactly as they were.
	 */
	public static void execute(LevelAccessor world) {
		// Every test re-reads achievement through MapVariables.get instead of caching it once. No
		// branch writes achievement, so once one test has matched, none of the later ones can. For
		// the same reason, reordering these blocks would not change the result.
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 0) {
			{
				MapVariables _vars = MapVariables.get(world);
				// Numbers 0 to 3 all map to zero, as do 5, 33, 43, 62 and 65. Zero is written
				// explicitly rather than skipped, so a debuffLength left over from an earlier
				// achievement is cleared instead of carried forward.
				_vars.debuffLength = 0;
				// markSyncDirty flags the changed variables for syncing. Each branch makes its own
				// call, so dropping it from one block would leave that entry's new value unflagged
				// while the other entries still sync.
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 1) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 2) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 3) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 4) {
			{
				MapVariables _vars = MapVariables.get(world);
				// Example: achievement 4 fails the tests for 0 through 3, matches here and sets
				// debuffLength to 10. The remaining 73 tests, for 5 through 77, are still
				// evaluated but all fail.
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 5) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 6) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 5 is the smallest non-zero value in the table.
				_vars.debuffLength = 5;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 7) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 8) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 9) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 10) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 11) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 12) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 13) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 45 is also used for 27, 52 and 73. It is the second-largest constant, below the
				// 60 given to 49, 57 and 75.
				_vars.debuffLength = 45;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 14) {
			{
				MapVariables _vars = MapVariables.get(world);
				// Numbers 14 through 20 form the longest unbroken run sharing one value, 20. That
				// is the most common entry in the table, also given to 7, 10, 11, 23, 25, 30, 34,
				// 36, 37, 44, 61, 70 and 77.
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 15) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 16) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 17) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 18) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 19) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 20) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 21) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 21, 22 and 24 share 25, while 23 between them drops back to 20. Neighbouring
				// numbers follow no pattern, so each entry has to be read on its own.
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 22) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 23) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 24) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 25) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 26) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 35 is used here and for 31 and 54.
				_vars.debuffLength = 35;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 27) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 45;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 28) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 29) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 30) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 31) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 35;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 32) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 33) {
			{
				MapVariables _vars = MapVariables.get(world);
				// As with every zero entry, markSyncDirty still runs here. A match on a zero entry
				// therefore flags the variables for syncing even when debuffLength already held 0.
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 34) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 35) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 36) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 37) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 38) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 39) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 40) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 40 to 42 form a run at 15, the second most common value, which is also used for
				// 8, 12, 29, 32, 35, 51, 56, 60, 69, 72 and 74.
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 41) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 42) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 43) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 44) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 45) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 30;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 46) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 47) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 30;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 48) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 49) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 60, the largest constant in the table, is shared by 49, 57 and 75.
				_vars.debuffLength = 60;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 50) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 30;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 51) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 52) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 45;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 53) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 54) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 35;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 55) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 30;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 56) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 57) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 60;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 58) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 59) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 60) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 61) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 62) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 62 and 65 are the last zero entries. Between them, 63 and 64 both give 25.
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 63) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 64) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 25;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 65) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 0;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 66) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 67) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 10;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 68) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 30;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 69) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 70) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 71) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 71 shares the smallest non-zero value, 5, only with 6.
				_vars.debuffLength = 5;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 72) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 73) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 45;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 74) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 15;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 75) {
			{
				MapVariables _vars = MapVariables.get(world);
				_vars.debuffLength = 60;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 76) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 40 occurs only here, for 76.
				_vars.debuffLength = 40;
				_vars.markSyncDirty();
			}
		}
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 77) {
			{
				MapVariables _vars = MapVariables.get(world);
				// 77 is the highest number handled. A new entry needs another block of the same
				// shape after this one, with its own markSyncDirty call.
				_vars.debuffLength = 20;
				_vars.markSyncDirty();
			}
		}
	}
}
