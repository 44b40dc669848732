/*
 * Returns fixed on-hit tooltip text for stealing status effects.
 */
package net.mcreator.minigames.procedures;

public class PotheistDescriptionProcedure {
	public static String execute() {
		return "\n§6§lON HIT\n§cSteal§f an§b entity's status effects";
	}
}
