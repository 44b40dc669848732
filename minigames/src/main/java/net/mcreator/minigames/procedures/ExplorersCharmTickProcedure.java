/*
 * Runs each tick for the explorer's charm stack and keeps one movement-speed modifier in step with
 * the current room. In a fight, boss, miniboss or challenge room, or when the entity no longer has
 * the charm, the modifier is removed from every player in the world. Otherwise each player gets it
 * once. All players share the same modifier id, so adding and removing always work on the same
 * one.
 */
package net.mcreator.minigames.procedures;

import java.util.ArrayList;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ExplorersCharmTickProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Any of these combat room types, or a missing charm, takes the removal branch.
		if (MinigamesModVariables.MapVariables.get(world).currentRoomType.equals("fight") || MinigamesModVariables.MapVariables.get(world).currentRoomType.equals("boss")
				|| MinigamesModVariables.MapVariables.get(world).currentRoomType.equals("miniboss") || MinigamesModVariables.MapVariables.get(world).currentRoomType.equals("challenge")
				|| !CheckRelicProcedure.execute(entity, new ItemStack(MinigamesModItems.EXPLORERS_CHARM.get()))) {
			// The player list is copied so the loop does not iterate the world's live list while
			// attributes change.
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				if (entityiterator instanceof LivingEntity _entity)
					_entity.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(Identifier.parse("minigames:explorerscharm"));
			}
		} else {
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				if (entityiterator instanceof LivingEntity _entity) {
					// effect_potency is a percentage: 20 becomes 0.2, and with
					// ADD_MULTIPLIED_TOTAL the final movement speed is multiplied by 1.2.
					AttributeModifier modifier = new AttributeModifier(Identifier.parse("minigames:explorerscharm"),
							(GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency")) / 100,
							AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
					// Added only when absent, so an existing modifier keeps the value it was
					// created with. Permanent modifiers are saved with the entity.
					if (!_entity.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(modifier.id()))
						_entity.getAttribute(Attributes.MOVEMENT_SPEED).addPermanentModifier(modifier);
				}
			}
		}
	}
}
