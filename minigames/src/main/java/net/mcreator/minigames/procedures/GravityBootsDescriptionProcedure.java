/*
 * Returns fixed tooltip text for turning gravity toward the dash direction.
 */
package net.mcreator.minigames.procedures;

public class GravityBootsDescriptionProcedure {
	public static String execute() {
		return "§6§lWHEN DASHING\nChange the §6direction§f of your §dgravity\nto the §6direction§f of the §ddash";
	}
}
