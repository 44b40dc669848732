/*
 * Returns fixed tooltip text for the cactus crossbow's on-hit effect.
 */
package net.mcreator.minigames.procedures;

public class CactusCrossbowDescriptionProcedure {
	public static String execute() {
		return "\n§6§lON HIT\nShoot§2 1§f more §eprojectile§f \nin all §dcardinal directions";
	}
}
