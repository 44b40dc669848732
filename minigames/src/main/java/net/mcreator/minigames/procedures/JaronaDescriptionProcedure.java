/*
 * Returns fixed tooltip text for a passive that lets a dash hit monsters.
 */
package net.mcreator.minigames.procedures;

public class JaronaDescriptionProcedure {
	public static String execute() {
		return "§6§lPASSIVE\nYou can slam yourself against§c monsters§f with a§d dash";
	}
}
