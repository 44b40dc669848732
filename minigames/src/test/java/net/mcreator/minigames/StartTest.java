/*
 * Boots the mod inside a host and checks, in one pass, that the mod is set up correctly. It checks
 * that event subscribers and the golden mango item are registered. It checks that a map variable
 * changed on the server reaches the client within two ticks without network failures. It checks
 * that a joined player carries the player-variables attachment.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// The host loads the mod: content registered, mixins applied, variables synced to the client.
class StartTest {
	@Test
	void modLoadsRegistersContentAndSyncsVariables() {
		StandInHost host = StandInHost.boot();
		host.reset();
		assertTrue(host.subscribers.size() > 30, "event bus subscribers registered");
		assertSame(MinigamesModItems.GOLDEN_MANGO.get(), BuiltInRegistries.ITEM.getValue(Identifier.parse("minigames:golden_mango")));
		NetworkRegistry.DELIVERED.clear();
		ServerPlayer player = host.addPlayer("Dev");
		MinigamesModVariables.MapVariables.get(host.level()).achievement = 7;
		// Marking the variables dirty is what lets the following ticks send the changed value to
		// the client.
		MinigamesModVariables.MapVariables.get(host.level()).markSyncDirty();
		host.tick(2);
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
		// Reads the client level's copy, not the server's, so 7.0 here shows the value crossed the
		// network.
		assertEquals(7.0, MinigamesModVariables.MapVariables.get(net.minecraft.client.Minecraft.getInstance().level).achievement);
		assertNotNull(player.getData(MinigamesModVariables.PLAYER_VARIABLES));
	}
}
