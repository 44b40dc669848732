/*
 * Checks the achievement hunt procedures that read MapVariables. These are the title, requirement
 * text and stasis length looked up by achievement index, and the HUD display conditions. The HUD
 * conditions are evaluated on the server level and, after a sync tick, on the client level. The
 * test also drives AchievementHuntSettingsProcedure through an open AchievementHuntSettingsMenu
 * whose state is written with sendMenuStateUpdate. Fields set directly on MapVariables are seen at
 * once on the server but need markSyncDirty and a tick to reach the client.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.mcreator.minigames.init.MinigamesModMenus;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.network.MinigamesModVariables.MapVariables;
import net.mcreator.minigames.procedures.*;
import net.mcreator.minigames.world.inventory.AchievementHuntSettingsMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// The achievement hunt's title, requirement and stasis, the HUD's values, and the hunt settings menu.
class AchievementHudTest {
	@Test
	void achievementTitleDescriptionAndStasisMatch() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		LevelAccessor world = host.level();
		MapVariables vars = MapVariables.get(world);
		// Index 13 maps to "Eye Spy", whose stasis length is 45.
		vars.achievement = 13;
		AchievementStasisProcedure.execute(world);
		assertEquals("Eye Spy", AchievementTitleProcedure.execute(world));
		assertEquals("Enter a stronghold.", AchievementDescriptionProcedure.execute(world));
		// Stasis writes the current achievement's length into debuffLength.
		assertEquals(45.0, vars.debuffLength);
		vars.achievement = 76;
		AchievementStasisProcedure.execute(world);
		assertEquals("Serious Dedication", AchievementTitleProcedure.execute(world));
		assertEquals("Obtain a Netherite Hoe", AchievementDescriptionProcedure.execute(world));
		assertEquals(40.0, vars.debuffLength);
		host.tick(1);
		// The value is read through the client level, so this passes only if stasis queued a sync
		// without the test calling markSyncDirty.
		assertEquals(40.0, MapVariables.get(Minecraft.getInstance().level).debuffLength, "stasis marks the length for sync");
		// outside the table: no title, no requirement, the length stays
		for (double index : new double[] {-1, 78}) {
			vars.achievement = index;
			AchievementStasisProcedure.execute(world);
			assertEquals("", AchievementTitleProcedure.execute(world));
			assertEquals("", AchievementDescriptionProcedure.execute(world));
			// debuffLength keeps the 40 set for index 76, so an invalid index leaves the last
			// stasis in place.
			assertEquals(40.0, vars.debuffLength);
		}
	}

	@Test
	void hudShowsTheMapVariablesOnServerAndClient() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		MapVariables vars = MapVariables.get(host.level());
		vars.achievement = 39;
		vars.aliveEnemies = 3;
		vars.startingEnemies = 5;
		vars.playingDungeons = true;
		vars.currentRoomType = "fight";
		vars.gameSeconds = 42;
		vars.p1state = 1;
		vars.p6state = 2;
		vars.headStart = true;
		vars.winAnimationState = 3;
		vars.achivementTypeTimer = 295;
		// Direct field writes are not synced by themselves; marking the variables dirty lets the
		// next tick send them to the client.
		vars.markSyncDirty();
		host.tick(1);
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
		// Running the same checks on both levels shows that each field reached the client intact.
		for (LevelAccessor world : new LevelAccessor[] {host.level(), Minecraft.getInstance().level}) {
			// Alive over starting enemies: 3 of 5.
			assertEquals("3/5", EnemyAmountReturnProcedure.execute(world));
			assertTrue(RoomEnemyAmountDisplayProcedure.execute(world));
			assertEquals(39.0, DisplayAchievementProcedure.execute(world));
			assertEquals(4.0, DisplaySecondsProcedure.execute(world), "tens digit of 42 seconds");
			// Achievement 39 shows 3 here, while the limits test pairs 43 with 4 and -1 with 0.
			assertEquals(3.0, DisplayThunderProcedure.execute(world));
			assertTrue(DisplayTooltipModifierProcedure.execute(world));
			assertEquals(1.0, DisplayEntityReadyProcedure.execute(world));
			assertEquals(2.0, DisplayEntityReady6Procedure.execute(world));
			assertTrue(DisplayHeadStartProcedure.execute(world));
			// This is true because achievementHunterMode is left false; the limits test turns that
			// mode on, and the result flips to false.
			assertTrue(DisplayPVPTimeProcedure.execute(world));
			assertTrue(DisplayReminderProcedure.execute(world));
			// Win animation state 3 keeps this true, while state 7 in the limits test makes it
			// false.
			assertTrue(DisplayBlankActuallyBlankProcedure.execute(world));
			// Timer 295 gives false and 294 gives true, so the switch lies between those two
			// values.
			assertFalse(DisplayTypeAchievmentProcedure.execute(world));
		}
	}

	@Test
	void hudConditionsSwitchAtTheirLimits() {
		StandInHost host = StandInHost.boot();
		// No player is added, because only the server level's MapVariables are read.
		host.reset();
		LevelAccessor world = host.level();
		MapVariables vars = MapVariables.get(world);
		vars.currentRoomType = "fight";
		assertFalse(RoomEnemyAmountDisplayProcedure.execute(world), "not playing dungeons");
		vars.playingDungeons = true;
		vars.currentRoomType = "treasure";
		// Once playing, a treasure room also hides the count, so both the playing flag and a fight
		// room are needed.
		assertFalse(RoomEnemyAmountDisplayProcedure.execute(world));
		vars.gameSeconds = 7;
		assertEquals(0.0, DisplaySecondsProcedure.execute(world), "one digit: no tens");
		vars.achievement = 43;
		assertEquals(4.0, DisplayThunderProcedure.execute(world));
		vars.achievement = -1;
		// -1 means no achievement. It gives 0 here and turns off the tooltip modifier and the
		// reminder below.
		assertEquals(0.0, DisplayThunderProcedure.execute(world));
		assertFalse(DisplayTooltipModifierProcedure.execute(world));
		assertFalse(DisplayReminderProcedure.execute(world), "no achievement, no reminder");
		vars.winAnimationState = 7;
		assertFalse(DisplayBlankActuallyBlankProcedure.execute(world));
		vars.achievementHunterMode = true;
		// With achievementHunterMode on, the PVP time display turns off.
		assertFalse(DisplayPVPTimeProcedure.execute(world));
		vars.achivementTypeTimer = 294;
		assertTrue(DisplayTypeAchievmentProcedure.execute(world));
	}

	@Test
	void settingsMenuRandomHunter() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		host.addPlayer("Other");
		// The menu is built through its registered type and set as the player's open container,
		// which is where the procedure looks for it.
		AchievementHuntSettingsMenu menu = MinigamesModMenus.ACHIEVEMENT_HUNT_SETTINGS.get().create(1, player.getInventory());
		player.containerMenu = menu;
		MinigamesModVariables.PlayerVariables pv = player.getData(MinigamesModVariables.PLAYER_VARIABLES);
		// Writes the hunter field under index 0 and the randomhunter checkbox under index 1; the
		// reads below use the same index and key.
		menu.sendMenuStateUpdate(player, 0, "hunter", "Other", true);
		menu.sendMenuStateUpdate(player, 1, "randomhunter", true, true);
		// ticked: the typed name gives way to a randomly picked player, the request is cleared and synced
		AchievementHuntSettingsProcedure.execute(host.level(), player);
		// Only the two joined players can be picked, so the field holds Dev or Other, which may be
		// the caller.
		assertTrue(List.of("Dev", "Other").contains(menu.getMenuState(0, "hunter", "?")), () -> "picked " + menu.getMenuState(0, "hunter", "?"));
		assertFalse(pv.randomHunterCheckboxClicked);
		host.tick(1);
		assertFalse(Minecraft.getInstance().player.getData(MinigamesModVariables.PLAYER_VARIABLES).randomHunterCheckboxClicked);
		// unticked with a hunter named: the name stays and no random hunter is requested
		menu.sendMenuStateUpdate(player, 1, "randomhunter", false, true);
		// The checkbox was unticked just before this write, so the procedure sees a typed name
		// with no random request.
		menu.sendMenuStateUpdate(player, 0, "hunter", "Other", true);
		AchievementHuntSettingsProcedure.execute(host.level(), player);
		assertEquals("Other", menu.getMenuState(0, "hunter", "?"));
		assertFalse(pv.randomHunterCheckboxClicked);
		// no settings menu open: nothing to read, nothing is requested
		player.containerMenu = player.inventoryMenu;
		AchievementHuntSettingsProcedure.execute(host.level(), player);
		assertFalse(pv.randomHunterCheckboxClicked);
	}
}
