/*
 * Returns fixed on-hit tooltip text about soul fire and explosions, reading no item data.
 */
package net.mcreator.minigames.procedures;

public class BlazingBladeDescriptionProcedure {
	public static String execute() {
		return "\n§6§lON HIT\nUpgrade §6burning§f §bentities§f to §bsoul fire\n\nIf the §bentity§f is §6burning§f with §bsoul fire\n" + "create an §cexplosion§f and extinguish it";
	}
}
