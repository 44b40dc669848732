/*
 * Lists each active effect's amplifier as a Double in getSortedActiveEffects order, so index i
 * lines up with index i of the duration list. A null entity gives an empty list.
 */
package net.mcreator.minigames.procedures;

import java.util.ArrayList;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;

public class ReturnAllPotionEffectAmplifierProcedure {
    public static ArrayList<Double> execute(Entity entity) {
        if (entity == null) return new ArrayList<>();

        ArrayList<Double> list = new ArrayList<>();

        for (MobEffectInstance effect : ReturnAllPotionEffectsProcedure.getSortedActiveEffects(entity)) {
            // getAmplifier() returns 0 for level I, 1 for level II, etc.
            list.add((double) effect.getAmplifier());
        }

        return list;
    }
}
