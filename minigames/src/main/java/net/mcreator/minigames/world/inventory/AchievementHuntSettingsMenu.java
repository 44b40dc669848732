/*
 * A container menu with no slots whose only job is to hold widget state in a string-keyed map,
 * handed out through MenuAccessor. It never reports itself invalid, and shift-clicking moves
 * nothing.
 */
package net.mcreator.minigames.world.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import net.mcreator.minigames.init.MinigamesModMenus;

import java.util.Map;
import java.util.HashMap;

// The achievement hunt settings menu: keeps the states of its "hunter" text field and "randomhunter" checkbox
public class AchievementHuntSettingsMenu extends AbstractContainerMenu implements MinigamesModMenus.MenuAccessor {
	public final Map<String, Object> menuState = new HashMap<>();

	public AchievementHuntSettingsMenu(int id, Inventory inv) {
		super(MinigamesModMenus.ACHIEVEMENT_HUNT_SETTINGS.get(), id);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// With no slots there is nothing to move, so the empty stack ends the shift-click transfer
		// at once.
		return ItemStack.EMPTY;
	}
}
