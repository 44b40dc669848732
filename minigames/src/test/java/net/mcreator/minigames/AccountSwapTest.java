/*
 * Checks the account swap on the test host, which runs a server level together with a client. Each
 * test joins players with their own max health, effect, first-slot item, class and colour, then
 * calls SwapAccountProcedure with six toggles. It reads the result back on the server and, after a
 * tick has delivered the sync payloads, on the client. ResetIdentitiesProcedure must then restore
 * the originals, either for one player and the partner or, given null, for everyone. The swap
 * records and client caches are static, so every test boots and resets the host first, and several
 * end with a reset of everyone.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;

import net.mcreator.minigames.client.AccountSwapClient;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.network.AccountSwapSyncMessage;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.ResetIdentitiesProcedure;
import net.mcreator.minigames.procedures.SwapAccountProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Account swap: two players exchange class, colour, effects, hearts, inventory, name and skin, and get them back.
class AccountSwapTest {
	// a player with its own max health, effect, item, class and colour
	private static ServerPlayer join(StandInHost host, String name, double maxHealth, MobEffectInstance effect, ItemStack item, String cls, String color) {
		ServerPlayer p = host.addPlayer(name);
		// The base value is set first because setHealth clamps to the current maximum, so Bob's 40
		// would otherwise be cut to the default 20.
		p.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
		p.setHealth((float) maxHealth);
		p.addEffect(effect);
		// Slot 0 is the first hotbar slot, the one that every item assertion compares.
		p.getInventory().setItem(0, item);
		MinigamesModVariables.PlayerVariables vars = p.getData(MinigamesModVariables.PLAYER_VARIABLES);
		vars.classDungeon = cls;
		// The class colour is derived from the class, so "warrior" gives "warrior_color". This
		// lets a test check that both move together.
		vars.classColor = cls + "_color";
		vars.color = color;
		return p;
	}

	private static MinigamesModVariables.PlayerVariables vars(ServerPlayer p) {
		return p.getData(MinigamesModVariables.PLAYER_VARIABLES);
	}

	@SuppressWarnings("unchecked")
	private static Map<Object, Object> cache(Class<?> owner, String field) throws Exception {
		// The named field must exist and be static, since it is read with a null receiver; a
		// renamed cache fails the test with NoSuchFieldException.
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		return (Map<Object, Object>) f.get(null);
	}

	@Test
	void fullSwapReachesTheClientAndResetGivesEverythingBack() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer alice = join(host, "Alice", 20, new MobEffectInstance(MobEffects.SPEED, 600), new ItemStack(Items.DIAMOND_SWORD), "mage", "#112233");
		ServerPlayer bob = join(host, "Bob", 40, new MobEffectInstance(MobEffects.GLOWING, 600), new ItemStack(Items.BOW), "warrior", "#445566");
		Minecraft mc = Minecraft.getInstance();
		// Registers a skin for Bob on the client, so that after the swap Alice's local player and
		// tab entry can be compared with exactly this skin.
		mc.getSkinManager().skins.put(bob.getUUID(), PlayerSkin.insecure(Identifier.parse("minigames:skins/bob.png"), null, null, PlayerModelType.WIDE));
		// Emptying the log means the search below sees only the messages sent by this swap.
		NetworkRegistry.DELIVERED.clear();

		// All toggles are true here. The hearts-only calls elsewhere set just the third, so that
		// toggle is the one that moves max health.
		SwapAccountProcedure.execute(host.level(), alice, bob, true, true, true, true, true, true);
		// One tick lets the queued sync payloads reach the client before the client-side checks
		// run.
		host.tick(1);
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);

		// Max health crosses over: Alice goes from 20 to 40, and Bob goes from 40 to 20.
		assertEquals(40.0, alice.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertEquals(20.0, bob.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		// Each player now has only the other's effect, so effects are replaced rather than merged.
		assertTrue(alice.hasEffect(MobEffects.GLOWING) && !alice.hasEffect(MobEffects.SPEED));
		assertTrue(bob.hasEffect(MobEffects.SPEED) && !bob.hasEffect(MobEffects.GLOWING));
		assertSame(Items.BOW, alice.getInventory().getItem(0).getItem());
		assertSame(Items.DIAMOND_SWORD, bob.getInventory().getItem(0).getItem());
		assertEquals("warrior", vars(alice).classDungeon);
		assertEquals("warrior_color", vars(alice).classColor);
		assertEquals("mage", vars(bob).classDungeon);
		// The colour strings cross over as well, alongside the class colour checked above.
		assertEquals("#445566", vars(alice).color);
		assertEquals("#112233", vars(bob).color);
		// The server-side name itself changes, not only what clients display.
		assertEquals("Bob", alice.getName().getString());
		assertEquals("Alice", bob.getName().getString());

		// the client: its player's name, synced class, tab list, skin, and both caches fed by AccountSwapSyncMessage
		assertEquals("Bob", mc.player.getName().getString());
		assertEquals("warrior", mc.player.getData(MinigamesModVariables.PLAYER_VARIABLES).classDungeon);
		// At least one handled payload must tell clients that Alice now shows as Bob and uses
		// Bob's skin.
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.handled() && d.payload() instanceof AccountSwapSyncMessage m && m.playerUUID().equals(alice.getUUID())
				&& m.swappedName().equals("Bob") && bob.getUUID().equals(m.skinOwnerUUID())));
		// Both client caches are keyed by the UUID of the player who changed, so Alice's entry
		// holds Bob's name and colour.
		assertEquals("Bob", cache(AccountSwapManager.class, "CLIENT_SWAPPED_NAMES").get(alice.getUUID()));
		assertEquals("#445566", cache(AccountSwapManager.class, "CLIENT_SWAPPED_COLORS").get(alice.getUUID()));
		// Bob's side is kept in AccountSwapClient as a SwappedIdentity whose name is Alice.
		assertEquals("Alice", ((AccountSwapClient.SwappedIdentity) cache(AccountSwapClient.class, "SWAPPED_PLAYERS").get(bob.getUUID())).swappedName());
		PlayerInfo aliceInfo = mc.getConnection().getPlayerInfo(alice.getUUID());
		assertEquals("Bob", new PlayerTabOverlay().getNameForDisplay(aliceInfo).getString());
		// The tab colour is the numeric form of Bob's "#445566", so a wrong parse of the colour
		// string shows up here.
		assertEquals(0x445566, new PlayerTabOverlay().getNameForDisplay(aliceInfo).getStyle().getColor().getValue());
		// Both the local player and Alice's tab entry must return the skin registered for Bob
		// above.
		assertEquals(mc.getSkinManager().skins.get(bob.getUUID()), mc.player.getSkin());
		assertEquals(mc.getSkinManager().skins.get(bob.getUUID()), aliceInfo.getSkin());

		// reset from one side restores both, on the server and on the client
		ResetIdentitiesProcedure.execute(host.level(), alice, true);
		host.tick(1);
		// Resetting Alice alone also restored Bob, her partner, as the checks on Bob's max health
		// and item show.
		assertEquals(20.0, alice.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertEquals(40.0, bob.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertTrue(alice.hasEffect(MobEffects.SPEED) && !alice.hasEffect(MobEffects.GLOWING));
		assertSame(Items.DIAMOND_SWORD, alice.getInventory().getItem(0).getItem());
		assertSame(Items.BOW, bob.getInventory().getItem(0).getItem());
		assertEquals("mage", vars(alice).classDungeon);
		assertEquals("#112233", vars(alice).color);
		assertEquals("Alice", alice.getName().getString());
		assertEquals("Bob", bob.getName().getString());
		assertEquals("Alice", mc.player.getName().getString());
		// Alice's client cache entry is gone once the reset has reached the client.
		assertNull(AccountSwapClient.getSwappedName(alice.getUUID()));
		// After the reset, Alice's local player no longer carries Bob's skin.
		assertNotEquals(mc.getSkinManager().skins.get(bob.getUUID()), mc.player.getSkin());
	}

	@Test
	void partialSelfAndNonPlayerSwapsMoveOnlyWhatIsAsked() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer cleo = join(host, "Cleo", 20, new MobEffectInstance(MobEffects.SPEED, 600), new ItemStack(Items.DIAMOND_SWORD), "mage", "#112233");
		ServerPlayer dan = join(host, "Dan", 30, new MobEffectInstance(MobEffects.GLOWING, 600), new ItemStack(Items.BOW), "warrior", "#445566");

		// hearts only
		SwapAccountProcedure.execute(host.level(), cleo, dan, false, false, true, false, false, false);
		// Only the third toggle was on, so max health crossed over (20 and 30) and the checks
		// below show that nothing else moved.
		assertEquals(30.0, cleo.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertEquals(20.0, dan.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertTrue(cleo.hasEffect(MobEffects.SPEED) && !cleo.hasEffect(MobEffects.GLOWING));
		assertSame(Items.DIAMOND_SWORD, cleo.getInventory().getItem(0).getItem());
		assertEquals("mage", vars(cleo).classDungeon);
		assertEquals("#112233", vars(cleo).color);
		assertEquals("Cleo", cleo.getName().getString());
		assertEquals("Dan", dan.getName().getString());
		// A null player resets every recorded swap at once.
		ResetIdentitiesProcedure.execute(host.level(), null, true); // everyone
		assertEquals(20.0, cleo.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertEquals(30.0, dan.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		// The reset also drops Cleo's record, so no stale record is left behind.
		assertNull(AccountSwapManager.getRecord(cleo.getUUID()));

		// a second full swap of the same pair gives each his own again
		SwapAccountProcedure.execute(host.level(), cleo, dan, true, true, true, true, true, true);
		// The second call removes both records instead of stacking another swap on top of the
		// first.
		SwapAccountProcedure.execute(host.level(), cleo, dan, true, true, true, true, true, true);
		assertNull(AccountSwapManager.getRecord(cleo.getUUID()));
		assertNull(AccountSwapManager.getRecord(dan.getUUID()));
		assertEquals(20.0, cleo.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertSame(Items.BOW, dan.getInventory().getItem(0).getItem());
		assertEquals("warrior", vars(dan).classDungeon);
		assertEquals("Dan", dan.getName().getString());

		// with himself, or with a mob: nothing changes, nothing is recorded
		SwapAccountProcedure.execute(host.level(), cleo, cleo, true, true, true, true, true, true);
		CryptLurkerEntity mob = new CryptLurkerEntity(MinigamesModEntities.CRYPT_LURKER.get(), host.level());
		host.level().addFreshEntity(mob);
		SwapAccountProcedure.execute(host.level(), cleo, mob, true, true, true, true, true, true);
		assertNull(AccountSwapManager.getRecord(cleo.getUUID()));
		assertEquals(20.0, cleo.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertTrue(cleo.hasEffect(MobEffects.SPEED));
		assertSame(Items.DIAMOND_SWORD, cleo.getInventory().getItem(0).getItem());
		assertEquals("Cleo", cleo.getName().getString());
	}

	@Test
	void aLaterSwapWithFewerTogglesStillResetsWhatTheFirstChanged() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer hana = join(host, "Hana", 20, new MobEffectInstance(MobEffects.SPEED, 600), new ItemStack(Items.DIAMOND_SWORD), "mage", "#112233");
		ServerPlayer ivan = join(host, "Ivan", 30, new MobEffectInstance(MobEffects.GLOWING, 600), new ItemStack(Items.BOW), "warrior", "#445566");
		ServerPlayer jon = join(host, "Jon", 26, new MobEffectInstance(MobEffects.GLOWING, 600), new ItemStack(Items.BOW), "rogue", "#778899");
		// Hana first takes Ivan's full identity, so her max health becomes 30 and her class
		// becomes warrior.
		SwapAccountProcedure.execute(host.level(), hana, ivan, true, true, true, true, true, true);
		// This hearts-only swap with Jon gives Hana 26 and Jon 30, changing her max health a
		// second time.
		SwapAccountProcedure.execute(host.level(), hana, jon, false, false, true, false, false, false); // hearts only
		// Resetting Hana must undo both swaps. Class and colour come back from the first swap, and
		// max health returns to her own 20 rather than the 30 she held before the second swap.
		ResetIdentitiesProcedure.execute(host.level(), hana, true);
		assertEquals("mage", vars(hana).classDungeon);
		assertEquals("#112233", vars(hana).color);
		assertEquals(20.0, hana.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		// Clears the remaining records so that no swap carries into the next test.
		ResetIdentitiesProcedure.execute(host.level(), null, true);
	}

	@Test
	void respawnAndLoginKeepTheSwap() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer eve = join(host, "Eve", 20, new MobEffectInstance(MobEffects.SPEED, 600), new ItemStack(Items.DIAMOND_SWORD), "mage", "#112233");
		ServerPlayer finn = join(host, "Finn", 36, new MobEffectInstance(MobEffects.GLOWING, 600), new ItemStack(Items.BOW), "warrior", "#445566");
		SwapAccountProcedure.execute(host.level(), eve, finn, true, true, true, true, true, true);

		// a respawned player gets the partner's max health again and keeps the partner's name
		ServerPlayer fresh = host.respawn(eve);
		// respawn returns a new ServerPlayer, so the swap had to be reapplied to it; 36 is Finn's
		// max health.
		assertEquals(36.0, fresh.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		assertEquals("Finn", fresh.getName().getString());

		// a player who logs in later is told about the swaps in place
		NetworkRegistry.DELIVERED.clear();
		ServerPlayer gus = host.addPlayer("Gus");
		// The payload must be addressed to Gus himself and must not be a reset.
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.serverPlayer() == gus && d.payload() instanceof AccountSwapSyncMessage m
				&& m.playerUUID().equals(eve.getUUID()) && m.swappedName().equals("Finn") && !m.isReset()));
		// and so is a player changing dimension
		NetworkRegistry.DELIVERED.clear();
		// Posting the event straight on the bus runs the dimension-change handler without moving
		// Finn anywhere.
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(finn));
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.serverPlayer() == finn && d.payload() instanceof AccountSwapSyncMessage m
				&& m.playerUUID().equals(eve.getUUID()) && m.swappedName().equals("Finn")));
		ResetIdentitiesProcedure.execute(host.level(), null, true);
	}
}
