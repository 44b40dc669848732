package net.mcreator.minigames.procedures;

import java.util.ArrayList;

import net.mcreator.minigames.init.MinigamesModMenus;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/**
 * Applies hunter settings from the open menu. When "random hunter" is ticked, it clears the hunter
 * field and picks a random player as hunter.
 */
public class AchievementHuntSettingsProcedure {

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) {
            return;
        }

        String selectedHunterName = "";
        String hunterName = "";

        // If the random hunter checkbox is checked, clear the hunter name
        if ((entity instanceof Player _plr1 && _plr1.containerMenu instanceof MinigamesModMenus.MenuAccessor menu
                && menu.getMenuState(1, "randomhunter", false))) {
            if ((entity instanceof Player _player && _player.containerMenu instanceof MinigamesModMenus.MenuAccessor _menu)) {
                _menu.sendMenuStateUpdate(_player, 0, "hunter", "", true);
            }
            // and remember that a random hunter is requested
            entity.getData(MinigamesModVariables.PLAYER_VARIABLES).randomHunterCheckboxClicked = true;
            entity.getData(MinigamesModVariables.PLAYER_VARIABLES).markSyncDirty();
        }

        hunterName = (entity instanceof Player _plr && _plr.containerMenu instanceof MinigamesModMenus.MenuAccessor menu
                ? menu.getMenuState(0, "hunter", "") : "");

        if (hunterName.equals("")
                && entity.getData(MinigamesModVariables.PLAYER_VARIABLES).randomHunterCheckboxClicked) {
            // The flag is reset before picking, so one request yields exactly one random choice.
            entity.getData(MinigamesModVariables.PLAYER_VARIABLES).randomHunterCheckboxClicked = false;
            entity.getData(MinigamesModVariables.PLAYER_VARIABLES).markSyncDirty();

            // Try choosing a random player to be the hunter, each with the same chance
            int seen = 0;
            // Each player replaces the current pick with probability 1/n, where n counts players
            // seen so far. This gives every player 1/N; with 3 players, the first keeps the pick
            // with chance 1 × 1/2 × 2/3 = 1/3. The loop runs over a copy of the player list.
            for (Entity player : new ArrayList<>(world.players())) {
                if (player instanceof Player && Math.random() < 1.0 / ++seen) {
                    selectedHunterName = player.getDisplayName().getString();
                }
            }

            // If a player was chosen as the hunter, select them
            if (!selectedHunterName.equals("")) {
                hunterName = selectedHunterName;
            } else {
                // If no player was chosen, the hunter is themself
                hunterName = entity.getDisplayName().getString();
            }

            // Set the hunter name
            if ((entity instanceof Player _player && _player.containerMenu instanceof MinigamesModMenus.MenuAccessor _menu)) {
                _menu.sendMenuStateUpdate(_player, 0, "hunter", hunterName, true);
            }

        }
    }
}
