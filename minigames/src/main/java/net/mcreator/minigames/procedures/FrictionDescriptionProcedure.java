/*
 * Returns fixed tooltip text for the ring of fire created on utility use.
 */
package net.mcreator.minigames.procedures;

public class FrictionDescriptionProcedure {
	public static String execute() {
		return "§6§lWHEN YOU USE A UTILITY\nCreate a §6ring of fire§f around yourself";
	}
}
