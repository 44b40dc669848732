/*
 * Returns fixed passive tooltip text for the punch ability.
 */
package net.mcreator.minigames.procedures;

public class BoxingMasteryDescriptionProcedure {
	public static String execute() {
		return "§6§lPASSIVE\nGain the ability to punch";
	}
}
