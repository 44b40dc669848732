package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.network.CustomFireStateSyncMessage;
import net.mcreator.minigames.procedures.SetOnFireProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Custom fire: coloured / soul fire with its own damage and source, synced to the client and drawn tinted.
class CustomFireTest {
	/**
	 * The cast is unchecked because the map is obtained through reflection and its generic type is
	 * not checked at runtime.
	 */
	@SuppressWarnings("unchecked")
	private static Map<Integer, Integer> clientColors() throws Exception {
		// The client-side colour map is keyed by entity id and holds ARGB ints. The field is
		// static, which is why get is called with null.
		Field f = CustomFireHelper.class.getDeclaredField("CLIENT_FIRE_COLORS");
		f.setAccessible(true);
		return (Map<Integer, Integer>) f.get(null);
	}

	/**
	 * The mob is added at height 64 but joins the world properly only after the caller's next
	 * tick.
	 */
	private static CryptLurkerEntity mob(StandInHost host, int x) {
		CryptLurkerEntity mob = new CryptLurkerEntity(MinigamesModEntities.CRYPT_LURKER.get(), host.level());
		mob.setPos(x, 64, 0);
		host.level().addFreshEntity(mob);
		return mob;
	}

	// the vertices recorded this frame into buffers of the named render type
	private static List<BufferBuilder.Vertex> drawn(String renderType) {
		// Gathers the vertices of every buffer whose render type has the given name. The result
		// covers everything recorded since the caller last cleared the building map.
		List<BufferBuilder.Vertex> out = new ArrayList<>();
		MultiBufferSource.BufferSource src = Minecraft.getInstance().renderBuffers().bufferSource();
		src.building.forEach((type, buf) -> {
			// The map's key is cast to RenderType so its name can be compared.
			if (((RenderType) type).name.equals(renderType))
				out.addAll(buf.vertices);
		});
		return out;
	}

	@Test
	void colouredFireBurnsWithItsOwnDamageForTheSourceAndIsDrawnTinted() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer alice = host.addPlayer("Alice");
		CryptLurkerEntity mob = mob(host, 3);
		host.tick(1);
		float health = mob.getHealth();

		// Damage 3, 100 ticks, colour "#3355FF": a six-digit hex gains an opaque alpha, giving
		// 0xFF3355FF.
		SetOnFireProcedure.execute(host.level(), mob, alice, 3, 100, "#3355FF");
		assertTrue(mob.isOnFire());
		// The client colour is set straight away, before any tick has run.
		assertEquals(0xFF3355FF, clientColors().get(mob.getId()));
		// Clearing here means drawn() sees only vertices from the frame of the next tick.
		Minecraft.getInstance().renderBuffers().bufferSource().building.clear();
		host.tick(1);
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
		// One tick burns for exactly the given 3 damage.
		assertEquals(health - 3, mob.getHealth(), 1e-4);
		// The player passed as source is recorded as the mob's attacker.
		assertSame(alice, mob.getLastHurtByMob());
		// the frame: the render state carries the colour, the flame is drawn in it
		SubmitNodeCollector frame = Minecraft.getInstance().levelRenderer.lastFrame;
		// The colour is carried on the flame's render state under FIRE_COLOR_KEY, not only in the
		// client map.
		assertTrue(frame.flames.stream().anyMatch(f -> Integer.valueOf(0xFF3355FF).equals(f.state().getRenderData(CustomFireHelper.FIRE_COLOR_KEY))));
		List<BufferBuilder.Vertex> flame = drawn("cutout_block_sheet");
		assertFalse(flame.isEmpty());
		// Every flame vertex carries the colour's red, green and blue bytes, 0x33, 0x55 and 0xFF.
		assertTrue(flame.stream().allMatch(v -> v.r == 0x33 && v.g == 0x55 && v.b == 0xFF), () -> "flame vertices " + flame);

		// ticks 0 puts it out and clears the colour on both sides
		NetworkRegistry.DELIVERED.clear();
		// A duration of 0 extinguishes the mob rather than lighting it.
		SetOnFireProcedure.execute(host.level(), mob, alice, 3, 0, "#3355FF");
		assertFalse(mob.isOnFire());
		assertNull(CustomFireHelper.getFireData(mob.getId()));
		assertFalse(mob.getPersistentData().contains("CustomFire_Color"));
		assertNull(clientColors().get(mob.getId()));
		// A sync with colour 0 is the message telling clients that the fire state has been
		// cleared.
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.handled() && d.payload() instanceof CustomFireStateSyncMessage m && m.entityId() == mob.getId() && m.fireColorARGB() == 0));
	}

	@Test
	void coloursSoulFireBurnOutAndNewTrackers() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer alice = host.addPlayer("Alice");
		CryptLurkerEntity mob = mob(host, 3);
		host.tick(1);

		// names, hex with and without alpha; an unknown name gives soul fire's colour
		assertEquals(0xFFFF2222, CustomFireHelper.parseColor("Red"));
		// An eight-digit hex keeps its own alpha, 0x80.
		assertEquals(0x80FF0000, CustomFireHelper.parseColor("0x80FF0000"));
		// A null colour falls back to the same value as an unknown name.
		assertEquals(CustomFireHelper.SOUL_FIRE_COLOR, CustomFireHelper.parseColor(null));
		// "banana" is not a known name, so this becomes soul fire.
		SetOnFireProcedure.execute(host.level(), mob, alice, 1, 30, "banana");
		assertEquals(CustomFireHelper.SOUL_FIRE_COLOR, clientColors().get(mob.getId()));
		assertEquals("SOUL", CustomFireHelper.getFireType(mob));

		// a player who starts tracking the burning mob is told its colour
		SetOnFireProcedure.execute(host.level(), mob, alice, 1, 30, "green");
		// Clearing before Bob joins means only the sync sent when he starts tracking can match.
		NetworkRegistry.DELIVERED.clear();
		ServerPlayer bob = host.addPlayer("Bob");
		host.tick(1);
		// "green" resolves to opaque 0xFF00FF00.
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.serverPlayer() == bob && d.payload() instanceof CustomFireStateSyncMessage m
				&& m.entityId() == mob.getId() && m.fireColorARGB() == 0xFF00FF00));

		// touching soul fire turns the fire to soul fire, on the client too
		host.level().setBlock(mob.blockPosition(), Blocks.SOUL_FIRE.defaultBlockState(), 3);
		// The mob only touches the soul fire block during a tick.
		host.tick(1);
		assertEquals(CustomFireHelper.SOUL_FIRE_COLOR, CustomFireHelper.getFireData(mob.getId()).color());
		assertEquals(CustomFireHelper.SOUL_FIRE_COLOR, clientColors().get(mob.getId()));
		// The block is removed so that it does not keep relighting the mob during the burn-out
		// below.
		host.level().setBlock(mob.blockPosition(), Blocks.AIR.defaultBlockState(), 3);

		// when the fire runs out its state is cleared on both sides
		host.tick(40);
		// Forty ticks outlast the 30 ticks set by the "green" call.
		assertFalse(mob.isOnFire());
		assertNull(CustomFireHelper.getFireData(mob.getId()));
		assertFalse(mob.getPersistentData().contains("CustomFire_Damage"));
		assertNull(clientColors().get(mob.getId()));
	}

	@Test
	void dungeonMobsTakeFireDamageAtMostOncePerSecond() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer alice = host.addPlayer("Alice");
		ServerPlayer bob = host.addPlayer("Bob");
		ServerPlayer carl = host.addPlayer("Carl");
		CryptLurkerEntity mob = mob(host, 3); // minigames:dungeon entity type
		// Bob's membership in the dungeon_mobs team makes him count as a dungeon mob, like the
		// mob's entity type tag.
		PlayerTeam team = host.level().getScoreboard().addPlayerTeam("dungeon_mobs");
		host.level().getScoreboard().addPlayerToTeam("Bob", team);
		host.tick(1);
		// Each of the three is lit with 2 damage, with Alice as the source.
		for (var e : List.of(mob, bob, carl))
			SetOnFireProcedure.execute(host.level(), e, alice, 2, 100, "red");
		float mobHealth = mob.getHealth();
		host.tick(1); // each burns for 2
		assertEquals(mobHealth - 2, mob.getHealth(), 1e-4);
		// A player starts at 20 health, so one burn leaves 20 - 2 = 18.
		assertEquals(18, bob.getHealth(), 1e-4);
		assertEquals(18, carl.getHealth(), 1e-4);
		// more fire within the second: the dungeon ones (by tag, by team) are spared
		assertFalse(mob.hurtServer(host.level(), host.level().damageSources().inFire(), 1));
		assertFalse(bob.hurtServer(host.level(), host.level().damageSources().inFire(), 1));
		// Carl is neither tagged nor in the team, so he can take fire damage again.
		assertTrue(carl.hurtServer(host.level(), host.level().damageSources().inFire(), 1));
		// The limit applies only to fire; magic damage still lands.
		assertTrue(mob.hurtServer(host.level(), host.level().damageSources().magic(), 1));
		host.tick(20); // the next burn, a second later, hurts again
		// 2 (first burn) + 1 (magic) + 2 (next burn) = 5. Bob took only the two burns: 20 - 4 =
		// 16.
		assertEquals(mobHealth - 5, mob.getHealth(), 1e-4);
		assertEquals(16, bob.getHealth(), 1e-4);
	}

	@Test
	void firstPersonOverlayIsTintedAndLoweredWithLowFire() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer alice = host.addPlayer("Alice");
		host.tick(1);
		// This is the list of vanilla overlay types drawn each frame, used to check whether the
		// game's fire overlay was replaced.
		List<RenderBlockScreenEffectEvent.OverlayType> vanillaOverlays = Minecraft.getInstance().gameRenderer.screenEffectRenderer().drawnOverlays;
		// The settings file is placed under the game directory and deleted in the finally block,
		// so later runs start without it.
		Path settings = FMLPaths.GAMEDIR.get().resolve("config/minigames/settings.json");
		Files.createDirectories(settings.getParent());
		try {
			// Alice is lit in red with no attacker. The 200 ticks outlast both passes of the loop.
			SetOnFireProcedure.execute(host.level(), alice, null, 1, 200, "red");
			float[] top = new float[2];
			// Pass 0 writes lowFire false and pass 1 writes true; the top y of each is kept for
			// comparison.
			for (int low = 0; low < 2; low++) {
				Files.writeString(settings, "{\"lowFire\": " + (low == 1) + "}");
				Thread.sleep(1100); // the settings file is re-read at most once a second
				Minecraft.getInstance().renderBuffers().bufferSource().building.clear();
				vanillaOverlays.clear();
				host.tick(1);
				List<BufferBuilder.Vertex> overlay = drawn("fire_screen_effect");
				// The tinted overlay is eight vertices.
				assertEquals(8, overlay.size());
				// Red 0xFFFF2222 in the vertices; green and blue may be off by one from rounding.
				assertTrue(overlay.stream().allMatch(v -> v.r == 0xFF && Math.abs(v.g - 0x22) <= 1 && Math.abs(v.b - 0x22) <= 1));
				// The highest vertex y marks how far up the screen the overlay reaches.
				top[low] = (float) overlay.stream().mapToDouble(v -> v.y).max().orElseThrow();
				// When the tinted overlay is drawn, the vanilla fire overlay is suppressed.
				assertFalse(vanillaOverlays.contains(RenderBlockScreenEffectEvent.OverlayType.FIRE));
			}
			// lowFire lowers the overlay's top by exactly 0.3.
			assertEquals(top[0] - 0.3F, top[1], 1e-4);

			// plain fire with lowFire off is left to the game's own overlay
			SetOnFireProcedure.execute(host.level(), alice, null, 1, 0, "red");
			alice.setRemainingFireTicks(100);
			Files.writeString(settings, "{\"lowFire\": false}");
			Thread.sleep(1100);
			Minecraft.getInstance().renderBuffers().bufferSource().building.clear();
			vanillaOverlays.clear();
			host.tick(1);
			assertTrue(drawn("fire_screen_effect").isEmpty());
			assertTrue(vanillaOverlays.contains(RenderBlockScreenEffectEvent.OverlayType.FIRE));
		} finally {
			// Runs even if an assertion fails.
			Files.deleteIfExists(settings);
		}
	}
}
