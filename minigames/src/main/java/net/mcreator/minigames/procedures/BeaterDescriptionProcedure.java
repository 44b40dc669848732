/*
 * Returns fixed tooltip text for the passive and five on-beat combo steps, reading no item data.
 */
package net.mcreator.minigames.procedures;

public class BeaterDescriptionProcedure {
	public static String execute() {
		return "\n§6§lPASSIVE\nPlays §dmusic\n\n§6§lHITTING WHILE ON THE BEAT\n§6First Attack -§f Apply §7Weakness§2 1\n§6Second Attack -§f Apply §7Slowness§2 1\n§6Third Attack - §eStun\n§6Fourth Attack -§f §2+2§c damage\n§6Fifth Attack - §6Explodes";
	}
}
