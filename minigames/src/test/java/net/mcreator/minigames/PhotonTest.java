/*
 * Tests drive the plugin's effect builders on a booted host. Server builders send network payloads
 * that the client then handles, client builders act locally, and CheckFXEntity and CheckFXBlock
 * read back which effects are running. Each test boots and resets the host and adds a player, then
 * alternates builder calls with host.tick so that queued sends, delays and packet handling take
 * effect before the assertions. Effects are read from EntityEffectExecutor.CACHE and
 * BlockEffectExecutor.CACHE, keyed by mob or block position, so later assertions see the same
 * runtime the builders changed. NetworkRegistry.DELIVERED and FAILURES record delivered payloads
 * and handling failures.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.command.EntityEffectCommand;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.photon_plugin.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// The Photon plugin's builders: effects summoned, changed, removed and checked on entities and blocks.
class PhotonTest {
	/**
	 * Spawns a crypt lurker at (10, 64, 5) and adds it to the level, so entity effects have a live
	 * target.
	 */
	private static CryptLurkerEntity mob(StandInHost host) {
		CryptLurkerEntity mob = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		mob.setPos(10, 64, 5);
		host.level().addFreshEntity(mob);
		return mob;
	}

	/**
	 * The root's position is what the builders' offsets move, so comparing it with the mob's
	 * coordinates shows where the effect sits.
	 */
	private static Vector3f root(EntityEffectExecutor e) {
		return e.getRuntime().getRoot().pos;
	}

	@Test
	void serverBuildersSummonMoveAndRemoveAnEntityEffect() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		CryptLurkerEntity mob = mob(host);
		// Two ticks give the scheduled send time to go out and be handled before DELIVERED is
		// inspected.
		SummonFXEntityServer.create(mob).name("fire_burst").send();
		host.tick(2);
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.payload() instanceof EntityEffectCommand && d.handled()));
		// A bare name and its photon-prefixed form match the same effect, and a check with no name
		// matches any effect on the mob.
		assertTrue(CheckFXEntity.check(mob).name("fire_burst").send());
		assertTrue(CheckFXEntity.check(mob).name("photon:fire_burst").send());
		assertTrue(CheckFXEntity.check(mob).send());
		assertFalse(CheckFXEntity.check(mob).name("ice_burst").send());
		// Takes the first effect in the mob's cache entry and keeps it, to show later that modify
		// and remove act on this same runtime.
		EntityEffectExecutor effect = EntityEffectExecutor.CACHE.get(mob).get(0);
		assertEquals(0, root(effect).distance((float) mob.getX(), (float) mob.getY(), (float) mob.getZ()), 1e-4); // the root follows the mob

		// An offset of (0, 2, 0) places the root two blocks above the mob, so the next assertion
		// compares against mob Y + 2.
		ModifyFXEntityServer.modify(mob).offset(0, 2, 0).send();
		host.tick(2);
		assertEquals(0, root(effect).distance((float) mob.getX(), (float) mob.getY() + 2, (float) mob.getZ()), 1e-4);

		// One tick is enough for the removal, after which both the check and the runtime's alive
		// flag report the effect gone.
		RemoveFXEntityServer.destroy(mob).send();
		host.tick(1);
		assertFalse(CheckFXEntity.check(mob).send());
		assertFalse(effect.getRuntime().isAlive());
		// The supplier builds the failure message only when the assertion fails.
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	void serverBuildersSummonMoveAndRemoveABlockEffectAfterItsDelay() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		// The summon point (3.4, 70.9, -1.5) floors to this block (x 3, y 70, z -2), so checks
		// against pos find the effect.
		BlockPos pos = new BlockPos(3, 70, -2);
		SummonFXBlockServer.create(3.4, 70.9, -1.5).name("minigames:glow").scale(2, 2, 2).send();
		host.tick(2);
		assertTrue(CheckFXBlock.check(pos).name("minigames:glow").send());
		assertFalse(CheckFXBlock.check(pos).name("glow").send()); // "glow" is photon:glow
		assertFalse(CheckFXBlock.check(new BlockPos(3, 71, -2)).send());
		BlockEffectExecutor effect = BlockEffectExecutor.CACHE.get(pos).get(0);
		// The summon's scale of (2, 2, 2) reaches the root unchanged.
		assertEquals(new Vector3f(2, 2, 2), effect.getRuntime().getRoot().scale);

		ModifyFXBlockServer.modify(pos).name("minigames:glow").offset(0, 1, 0).scale(-1, 3, 1).send();
		host.tick(2);
		// The block centre (3.5, 70.5, -1.5) plus the offset (0, 1, 0) gives (3.5, 71.5, -1.5), so
		// the offset counts from the block centre and not from the summon point (3.4, 70.9).
		assertEquals(new Vector3f(3.5F, 71.5F, -1.5F), effect.getRuntime().getRoot().pos);
		assertEquals(new Vector3f(0, 3, 1), effect.getRuntime().getRoot().scale); // negative scale clamps to 0

		// With a delay of 5 the effect survives five ticks and is gone on the sixth.
		RemoveFXBlockServer.destroy(pos).name("minigames:glow").delay(5).send();
		host.tick(5);
		assertTrue(CheckFXBlock.check(pos).send(), "still there within the delay");
		host.tick(1);
		assertFalse(CheckFXBlock.check(pos).send());
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	void clientBuildersStartChangeCountAndEndEffects() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		CryptLurkerEntity mob = mob(host);
		SummonFXEntityClient.create(mob).name("spark").send();
		SummonFXEntityClient.create(mob).name("spark").send(); // not allowMulti: the second does not start
		SummonFXEntityClient.create(mob).name("smoke").send();
		host.tick(1);
		// There are two entries, one spark and one smoke, because the duplicate spark did not
		// start.
		assertEquals(2, EntityEffectExecutor.CACHE.get(mob).size());
		// Client modify returns how many effects it changed: 1 for the named spark, 2 with no name
		// (both effects on the mob), 0 for a name that has no effect.
		assertEquals(1, ModifyFXEntityClient.modify(mob).name("spark").rotation(0, 90, 0).send());
		assertEquals(2, ModifyFXEntityClient.modify(mob).scale(3, 3, 3).send());
		assertEquals(0, ModifyFXEntityClient.modify(mob).name("ember").scale(1, 1, 1).send());

		// With a delay of 3 the spark is still present after three ticks and gone after the
		// fourth, while the unnamed smoke stays.
		RemoveFXEntityClient.destroy(mob).name("spark").delay(3).send();
		host.tick(3);
		assertTrue(CheckFXEntity.check(mob).name("spark").send());
		host.tick(1);
		assertFalse(CheckFXEntity.check(mob).name("spark").send());
		assertTrue(CheckFXEntity.check(mob).name("smoke").send());

		BlockPos pos = new BlockPos(0, 65, 0);
		SummonFXBlockClient.create(pos).name("campfire").send();
		host.tick(1);
		// The double coordinates resolve to the block (0, 65, 0) that holds the effect.
		assertTrue(CheckFXBlock.check(0.5, 65.2, 0.9).name("campfire").send());
		assertEquals(1, ModifyFXBlockClient.modify(pos).offset(1, 0, 0).send());
		// With no name given, the block's effect is removed.
		RemoveFXBlockClient.destroy(pos).send();
		host.tick(1);
		assertFalse(CheckFXBlock.check(pos).send());
	}

	@Test
	void badInputIsLoggedAndNothingWrongIsSent() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		CryptLurkerEntity mob = mob(host);
		// System.err is swapped for a buffer to capture the builders' warnings, and the finally
		// block restores it even when an assertion inside fails.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			// no name: warned, sent on; the scheduled send finds no effect location and warns again, so nothing goes out
			SummonFXEntityServer.create(mob).send();
			// no offset, rotation or scale: nothing to send
			ModifyFXEntityServer.modify(mob).name("fire_burst").send();
			// no entity, no position
			SummonFXEntityServer.create((net.minecraft.world.entity.Entity) null).name("fire_burst").send();
			RemoveFXBlockServer.destroy((BlockPos) null).send();
			host.tick(2);
			// No payload in the photon namespace and no ModifyEntityEffectPacket may be delivered
			// for any of the bad calls above.
			assertTrue(NetworkRegistry.DELIVERED.stream().noneMatch(d -> d.payload().type().id().getNamespace().equals("photon") || d.payload() instanceof ModifyEntityEffectPacket),
					() -> "sent: " + NetworkRegistry.DELIVERED);

			// A valid effect is summoned so the next step can show that an invalid name leaves it
			// in place.
			SummonFXEntityServer.create(mob).name("fire_burst").send();
			host.tick(2);
			// an unreadable name never removes every effect
			RemoveFXEntityServer.destroy(mob).name("Not A Name!").send();
			RemoveFXEntityClient.destroy(mob).name("Not A Name!").send();
			host.tick(2);
			assertTrue(CheckFXEntity.check(mob).name("fire_burst").send());
			assertFalse(CheckFXEntity.check(mob).name("Not A Name!").send());
			// A check on a null entity returns false.
			assertFalse(CheckFXEntity.check(null).send());

			// a well-formed id with no effect file: the client builders find no effect and start nothing
			SummonFXEntityClient.create(mob).name("minigames:no_such_effect").send();
			SummonFXBlockClient.create(mob.blockPosition()).name("minigames:no_such_effect").send();
			host.tick(1);
			assertFalse(CheckFXEntity.check(mob).name("minigames:no_such_effect").send());
			// With no name given, the check finds nothing running at the mob's block.
			assertFalse(CheckFXBlock.check(mob.blockPosition()).send());
		} finally {
			System.setErr(err);
		}
		// Each expected warning is matched as a substring of the captured output and carries the
		// builder's name in brackets.
		String out = log.toString();
		assertTrue(out.contains("[SummonFXEntityServer] Effect name not defined"), out);
		assertTrue(out.contains("[SummonFXEntityServer] Invalid effect name ''"), out);
		assertTrue(out.contains("[ModifyFXEntityServer] No characteristic (offset/rotation/scale) was set to modify for effect 'fire_burst'"), out);
		assertTrue(out.contains("[SummonFXEntityServer] No valid entities provided for effect 'fire_burst'"), out);
		assertTrue(out.contains("[RemoveFXBlockServer] Null BlockPos provided"), out);
		assertTrue(out.contains("[RemoveFXEntityServer] Invalid effect name 'Not A Name!'"), out);
		assertTrue(out.contains("[RemoveFXEntityClient] Invalid effect name 'Not A Name!'"), out);
		assertTrue(out.contains("[SummonFXEntityClient] FX 'minigames:no_such_effect' not found."), out);
		assertTrue(out.contains("[SummonFXBlockClient] Effect 'minigames:no_such_effect' not found by FXHelper."), out);
	}
}
