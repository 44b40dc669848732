/*
 * Keeps a knockback-resistance modifier on a living entity in step with whether
 * CheckRelicProcedure finds the immovable relic on it. When the relic is found the modifier is
 * added, and when it is not found the modifier is removed by its id. A repeat call leaves the
 * attribute unchanged, because the add is skipped when the id is already present.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.init.MinigamesModItems;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class ImmovableTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (CheckRelicProcedure.execute(entity, new ItemStack(MinigamesModItems.IMMOVABLE.get()))) {
			if (entity instanceof LivingEntity _entity) {
				AttributeModifier modifier = new AttributeModifier(Identifier.parse("minigames:immovable"), 100, AttributeModifier.Operation.ADD_VALUE);
				// The id check stops a second modifier with the same id from being added on every
				// call; addPermanentModifier keeps it across saves.
				if (!_entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE).hasModifier(modifier.id()))
					_entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE).addPermanentModifier(modifier);
			}
		} else {
			// Removal is keyed only by the id, so it matches the modifier added above whatever its
			// amount; with nothing to remove it has no effect.
			if (entity instanceof LivingEntity _entity)
				_entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE).removeModifier(Identifier.parse("minigames:immovable"));
		}
	}
}
