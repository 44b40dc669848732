/*
 * Returns fixed tooltip text saying the holder takes no knockback.
 */
package net.mcreator.minigames.procedures;

public class ImmovableDescriptionProcedure {
	public static String execute() {
		return "§6§lPASSIVE\nTake no §eKnockback";
	}
}
