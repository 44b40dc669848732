/*
 * Returns the fixed on-hit tooltip for cleansing every effect from the hit entity.
 */
package net.mcreator.minigames.procedures;

public class WorsippersCrossDescriptionProcedure {
	public static String execute() {
		return """

				§6§lON HIT
				§aCleanse§f all §beffects§f from the hit §bentity""";
	}
}
