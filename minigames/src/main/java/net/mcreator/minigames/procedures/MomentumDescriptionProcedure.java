package net.mcreator.minigames.procedures;

public class MomentumDescriptionProcedure {
	public static String execute() {
		// This is text only; the cooldown refresh itself is not performed here.
		return "§6§lWHEN DASHING\nRefresh §cattack cooldowns\nfor the §6item in hand";
	}
}
