/*
 * Lists each active effect's remaining duration in ticks as a Double, in getSortedActiveEffects
 * order to line up with the amplifier list; a null entity gives an empty list.
 */
package net.mcreator.minigames.procedures;

import java.util.ArrayList;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

public class ReturnAllPotionEffectDurationProcedure {
	public static ArrayList<Double> execute(Entity entity) {
		if (entity == null)
			return new ArrayList<>(); // Ritorna una lista vuota
		ArrayList<Double> list = new ArrayList<>();
		for (MobEffectInstance effect : ReturnAllPotionEffectsProcedure.getSortedActiveEffects(entity)) {
			// Effects with infinite duration report -1 here rather than a tick count.
			list.add((double) effect.getDuration());
		}
		return list;
	}
}
