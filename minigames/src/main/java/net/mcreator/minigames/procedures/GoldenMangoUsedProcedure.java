/*
 * Server only. Every tuning number is read from the mango's own attribute modifiers through
 * GetItemAttributeProcedure, and healing and two effects are then applied to players in a sphere
 * around the given point, the user included when in range.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Entity;

public class GoldenMangoUsedProcedure {
	// Heals the nearby players, grants them Golden and Damage Resistance, then puts the mango on cooldown
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null || entity.level().isClientSide())
			return;
		double range = GetItemAttributeProcedure.execute(itemstack, "minigames:ability_range");
		Vec3 center = new Vec3(x, y, z);
		for (Player player : world.getEntitiesOfClass(Player.class, new AABB(center, center).inflate(range), p -> p.isAlive() && p.distanceToSqr(center) <= range * range)) {
			// The heal amount comes from the extra_damage attribute.
			player.heal((float) GetItemAttributeProcedure.execute(itemstack, "minigames:extra_damage"));
			// Golden uses the _2 potency and length attributes and Damage Resistance the
			// unsuffixed ones; potency is the amplifier, so 0 is the base level.
			ApplyEffectProcedure.execute(world, player, false, GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency_2"), GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length_2"), "minigames:golden");
			ApplyEffectProcedure.execute(world, player, false, GetItemAttributeProcedure.execute(itemstack, "minigames:effect_potency"), GetItemAttributeProcedure.execute(itemstack, "minigames:effect_length"), "minigames:damage_resistance");
		}
		// The cooldown is applied once to the user, after all players are handled, and only if the
		// user is a player.
		ApplyCooldownProcedure.execute(entity, itemstack, GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown"));
	}
}
