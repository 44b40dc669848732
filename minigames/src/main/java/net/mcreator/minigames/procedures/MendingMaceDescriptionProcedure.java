/*
 * Returns fixed on-hit tooltip text; the leading newline separates it from the text above.
 */
package net.mcreator.minigames.procedures;

public class MendingMaceDescriptionProcedure {
	public static String execute() {
		return "\n§6§lON HIT\nInstead of dealing §cdamage, \n§aheal§f that §bentity§f and yourself\nfor §2100%§f of the hit's §cdamage";
	}
}
