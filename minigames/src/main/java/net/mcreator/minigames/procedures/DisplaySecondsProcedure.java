/*
 * Returns the tens digit of a two-digit gameSeconds, and 0 for any other value.
 */
package net.mcreator.minigames.procedures;

import java.text.DecimalFormat;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

public class DisplaySecondsProcedure {
	public static double execute(LevelAccessor world) {
		// For example, 45.0 becomes "45.0", then "45" after the replace; its length is 2, so the
		// first character "4" gives 4.0. The values 7.0, 100.0 and 45.5 all fail the length test.
		if (("" + MinigamesModVariables.MapVariables.get(world).gameSeconds).replace(".0", "").length() == 2) {
			return parseDouble(new DecimalFormat("##").format(MinigamesModVariables.MapVariables.get(world).gameSeconds).substring(0, 1));
		} else {
			return 0;
		}
	}

	/**
	 * A string that cannot be parsed, such as "-" from -5.0, yields 0 instead of throwing.
	 */
	private static double parseDouble(String string) {
		try {
			return Double.parseDouble(string.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
