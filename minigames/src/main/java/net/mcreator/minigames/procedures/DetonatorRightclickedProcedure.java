/*
 * On right click, finds the teammate the user is hovering over. It explodes at that teammate's
 * position with explosion_damage and deals extra_damage to them as self_damage. The cooldown
 * starts only when a teammate was found.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class DetonatorRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// A null result means no teammate is hovered. Then there is no explosion, no damage and no
		// cooldown.
		Entity target = ReturnHoveredTeammateProcedure.execute(world, entity);
		if (target != null) {
			{
				// The parameter after the damage grows with its square root. A damage of 25 gives
				// sqrt(25) * 0.1 = 0.5.
				ExplodeProcedure.execute(world, target.getX(), target.getY(), target.getZ(), target, false, true,
						GetItemAttributeProcedure.execute(itemstack, "minigames:explosion_damage"),
						Math.sqrt(GetItemAttributeProcedure.execute(itemstack, "minigames:explosion_damage")) * 0.1, 4, "normal");
			}
			// Direct damage runs only on a server level, because hurtServer needs a ServerLevel.
			if (target.level() instanceof ServerLevel _serverLevel)
				target.hurtServer(_serverLevel,
						new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse("minigames:self_damage")))),
						(float) GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage"));
			// The cooldown is applied to the user's item, not the target's.
			ApplyCooldownProcedure.execute(entity, itemstack, GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown"));
		}
	}
}
