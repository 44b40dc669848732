/*
 * Lists the status effects active on an entity, sorted by their registry identifier text. It can
 * return them either as effect instances or as identifier strings, for callers that only need the
 * names.
 */
package net.mcreator.minigames.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ReturnAllPotionEffectsProcedure {
	public static List<MobEffectInstance> getSortedActiveEffects(Entity entity) {
		if (entity instanceof LivingEntity livingEntity) {
			// Copies the active effects into a new list, so sorting never reorders the entity's
			// own collection.
			List<MobEffectInstance> effects = new ArrayList<>(livingEntity.getActiveEffects());
			effects.sort(Comparator.comparing(effect -> {
				Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
				// An effect with no registry key sorts under the empty string, so it comes before
				// every named effect.
				return id != null ? id.toString() : "";
			}));
			return effects;
		}
		// Non-living entities carry no effects and get an immutable empty list.
		return Collections.emptyList();
	}

	public static ArrayList<String> execute(Entity entity) {
		if (entity == null)
			return new ArrayList<>();
		ArrayList<String> list = new ArrayList<>();
		for (MobEffectInstance effect : getSortedActiveEffects(entity)) {
			Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
			// Entries keep the sorted order, and an unregistered effect adds an empty string
			// instead of being skipped.
			list.add(id != null ? id.toString() : "");
		}
		return list;
	}
}
