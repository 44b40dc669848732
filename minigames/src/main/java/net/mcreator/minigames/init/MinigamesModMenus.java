/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.minigames.init;

import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.DeferredHolder;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.registries.Registries;

import net.mcreator.minigames.world.inventory.AchievementHuntSettingsMenu;
import net.mcreator.minigames.MinigamesMod;

import java.util.Map;

/**
 * Registers the single settings menu type and defines a small keyed state store that menus can
 * implement.
 */
public class MinigamesModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, MinigamesMod.MODID);
	/**
	 * The constructor reference is the factory used to create the menu.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<AchievementHuntSettingsMenu>> ACHIEVEMENT_HUNT_SETTINGS = REGISTRY.register("achievement_hunt_settings", () -> new MenuType<>(AchievementHuntSettingsMenu::new));

	/**
	 * Implementers supply a mutable map. Both defaults read and write it under the key
	 * elementType:name.
	 */
	public interface MenuAccessor {
		Map<String, Object> getMenuState();

		/**
		 * Stores elementState under the joined key, for example 0:mode, replacing any earlier
		 * value. player and needClientUpdate are not used by this default.
		 */
		default void sendMenuStateUpdate(Player player, int elementType, String name, Object elementState, boolean needClientUpdate) {
			getMenuState().put(elementType + ":" + name, elementState);
		}

		@SuppressWarnings("unchecked")
		default <T> T getMenuState(int elementType, String name, T defaultValue) {
			// A key with no entry returns defaultValue. Otherwise the stored object is returned as
			// T.
			try {
				return (T) getMenuState().getOrDefault(elementType + ":" + name, defaultValue);
			} catch (ClassCastException e) {
				return defaultValue;
			}
		}
	}
}
