/*
 * Handles right-click with the soul-swapping item. When a hovered teammate other than the user
 * exists, it starts the cooldown, spends one durability on the server, and swaps every account
 * aspect between the two.
 */
package net.mcreator.minigames.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class SoulCurseRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The hovered teammate is looked up separately for each check and again for the swap.
		if (ReturnHoveredTeammateProcedure.execute(world, entity) != null && ReturnHoveredTeammateProcedure.execute(world, entity) != entity) {
			ApplyCooldownProcedure.execute(entity, itemstack, GetItemAttributeProcedure.execute(itemstack, "minigames:ability_cooldown"));
			// Durability is spent only on a server level.
			if (world instanceof ServerLevel _level)
				itemstack.hurtAndBreak(1, _level, null, onBreak -> {
				});
			SwapAccountProcedure.execute(world, entity, ReturnHoveredTeammateProcedure.execute(world, entity), true, true, true, true, true, true);
		}
	}
}
