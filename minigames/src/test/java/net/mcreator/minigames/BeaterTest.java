/*
 * Exercises the Beater item across the test host's server and client. Holding the item makes
 * BeaterMusicManager play chart tracks whose streams are wrapped in OffsetAudioStream. Client
 * clicks are rated against its beat clock and sent as BeaterAttackMessage or BeaterMissMessage.
 * The server keeps a per-player combo in persistent data that debuffs and damages the target. Some
 * tests drive the client through click and real-time polling, while others send payloads directly
 * with ClientPacketDistributor to reach the server handlers without timing. Order annotations fix
 * the run sequence, and each test boots and resets the host first.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import javax.sound.sampled.AudioFormat;
import net.mcreator.minigames.client.BeaterMusicManager;
import net.mcreator.minigames.client.audio.OffsetAudioStream;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.network.BeaterAttackMessage;
import net.mcreator.minigames.network.BeaterMissMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Beater: chart music while held, on-beat attacks building the server combo, the HUD judgement, the chart recorder.
// The recorder runs last: a saved chart joins the playlist.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BeaterTest {
	// the game's attack key: InteractionKeyMappingTriggered, then (not cancelled) the attack of the entity under the crosshair
	private static boolean click() {
		Minecraft mc = Minecraft.getInstance();
		// A cancelled key event means the mod took the click, as the recorder does, so no attack
		// follows and false is returned.
		if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered.Action.ATTACK)).isCanceled())
			return false;
		// Without an entity under the crosshair, the click attacks nothing but still reports that
		// it was not cancelled.
		if (mc.hitResult instanceof EntityHitResult hit)
			mc.player.attack(hit.getEntity());
		return true;
	}

	// polls the beater clock (as the HUD does each frame) until its timing matches
	private static void waitFor(Predicate<BeaterMusicManager.TimingInfo> when) throws InterruptedException {
		// The limit is four seconds of wall-clock time, because the beat clock is polled in real
		// time rather than advanced by host ticks.
		long end = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < end) {
			BeaterMusicManager.TimingInfo t = BeaterMusicManager.getTimingInfo();
			// A null reading while no track plays is skipped, as are readings from before the
			// first beat, where timeSinceBeat0 is not positive.
			if (t != null && t.timeSinceBeat0 > 0 && when.test(t))
				return;
			Thread.sleep(1);
		}
		fail("the beat never came");
	}

	private static ServerPlayer beaterPlayer(StandInHost host, String name) {
		host.tick(1); // a client tick without a player ends the last session's track
		ServerPlayer player = host.addPlayer(name);
		// Two ticks let the client see the beater in hand and start the chart track.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinigamesModItems.BEATER.get()));
		host.tick(2);
		return player;
	}

	private static CryptLurkerEntity lurkerNear(StandInHost host, ServerPlayer player) {
		CryptLurkerEntity mob = new CryptLurkerEntity(MinigamesModEntities.CRYPT_LURKER.get(), host.level());
		// The mob sits two blocks east, within attack reach; the reach test later moves it to
		// seven blocks.
		mob.setPos(player.getX() + 2, player.getY(), player.getZ());
		host.level().addFreshEntity(mob);
		return mob;
	}

	private static int combo(ServerPlayer player) {
		// The combo lives in the server player's persistent data and reads 0 when it was never
		// set.
		return player.getPersistentData().getIntOr("beaterCombo", 0);
	}

	private static long sent(Class<?> type) {
		// Counts only payloads that were delivered and handled, so an unhandled one is not
		// counted.
		return NetworkRegistry.DELIVERED.stream().filter(d -> type.isInstance(d.payload()) && d.handled()).count();
	}

	@Test
	@Order(1)
	void holdingPlaysChartTracksCutByTheMixinAndLettingGoFadesThem() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.tick(1); // a client tick without a player ends the last session's track
		SoundManager sounds = Minecraft.getInstance().getSoundManager();
		ServerPlayer player = host.addPlayer("Dev");
		// This baseline sound count means only sounds started by the following ticks are compared.
		int before = sounds.played.size();
		host.tick(2);
		assertEquals(before, sounds.played.size(), "no beater, no music");
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinigamesModItems.BEATER.get()));
		host.tick(2);
		// The newest played sound is taken to be the beater track.
		SoundInstance track = sounds.played.get(sounds.played.size() - 1);
		assertTrue(sounds.isActive(track));
		assertTrue(track.getVolume() > 0.5F, "audible while held");
		// SoundBufferLibraryMixin wraps the track's stream to cut the intro
		assertInstanceOf(OffsetAudioStream.class, sounds.streams.get(sounds.streams.size() - 1).join());
		// the playlist moves on when a track ends: pigstep reads its chart file, otherside keeps the built-in defaults
		Set<String> seen = new HashSet<>();
		// The loop allows at most 8 track changes and stops as soon as both charts have been seen.
		for (int i = 0; i < 8 && seen.size() < 2; i++) {
			BeaterMusicManager.Track t = ((BeaterMusicManager.BeaterSoundInstance) sounds.played.get(sounds.played.size() - 1)).getTrack();
			seen.add(t.chartId());
			// The expected values are a 2.5 s intro and 120 bpm for pigstep, and 20.87 s and 92
			// bpm for otherside.
			assertEquals(t.chartId().equals("pigstep") ? 2.5 : 20.87, t.skipIntroSeconds(), 1e-9);
			assertEquals(t.chartId().equals("pigstep") ? 120.0 : 92.0, t.bpm(), 1e-9);
			// Stopping the current track and ticking once makes the playlist move on to the next
			// track.
			sounds.stop(sounds.played.get(sounds.played.size() - 1));
			host.tick(1);
		}
		assertEquals(Set.of("pigstep", "otherside"), seen);
		// The track playing at release is kept so that its volume can be checked after letting go.
		track = sounds.played.get(sounds.played.size() - 1);
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		host.tick(1);
		// A single tick after release is enough to bring the volume below 0.001.
		assertTrue(track.getVolume() < 0.001F, "faded out once let go");
	}

	@Test
	@Order(2)
	void onBeatAttackBuildsTheComboOnTheMobAndTheHudShowsIt() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = beaterPlayer(host, "Dev");
		CryptLurkerEntity mob = lurkerNear(host, player);
		// With this hit result in place, click attacks the mob just as a crosshair on it would.
		Minecraft.getInstance().hitResult = new EntityHitResult(mob, mob.position());
		host.tick(3); // the swing recharges (5 ticks)
		NetworkRegistry.DELIVERED.clear();
		// Waits for a moment within 0.03 of the beat, which the client rates as on beat.
		waitFor(t -> Math.abs(t.delta) < 0.03);
		assertTrue(click()); // the key rates it; the attack event of the same click is not rated again
		assertEquals(1, sent(BeaterAttackMessage.class));
		// The first on-beat hit gives combo 1 and weakens the mob.
		assertEquals(1, combo(player));
		assertTrue(mob.hasEffect(MobEffects.WEAKNESS));
		host.tick(1);
		// The next client frame's HUD draw must include the rating text.
		assertTrue(host.lastFrameGui().texts.stream().anyMatch(t -> t.text().equals("ON BEAT")), "judgement on the HUD");
		// the next on-beat hits stack slowdown, stun, 2 extra damage (4 on), and the explosion (8) at the top ends the combo
		float health = mob.getHealth(), playerHealth = player.getHealth();
		// Each direct message raises the combo by one, from 2 up to 5.
		for (int i = 2; i <= 5; i++) {
			ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
			if (i == 3) { // stunned, the mob no longer walks at the player
				Vec3 at = mob.position();
				host.tick(5);
				assertEquals(at.x, mob.getX(), 1e-9);
			}
		}
		assertTrue(mob.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		assertTrue(mob.hasEffect(MinigamesModMobEffects.STUNNED));
		// Health was read after the first click, so the expected 14-point loss covers only
		// messages 2 to 5.
		assertEquals(health - 2 - (2 + 2 + 8), mob.getHealth(), 1e-4);
		assertEquals(0, combo(player));
		assertEquals(playerHealth, player.getHealth(), "the explosion spares players");
		// a miss resets a running combo
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		// Two fresh on-beat hits build the combo back up to 2 before the miss.
		assertEquals(2, combo(player));
		ClientPacketDistributor.sendToServer(new BeaterMissMessage());
		assertEquals(0, combo(player));
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	@Order(3)
	void hitsCountOnlyOnBeatWithABeaterNearTheTargetAndExpiredBeatsMiss() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = beaterPlayer(host, "Dev");
		CryptLurkerEntity mob = lurkerNear(host, player);
		// The on-beat hit gives 1, then a hit flagged off beat and rated LATE drops the combo to
		// 0.
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), false, "LATE"));
		assertEquals(0, combo(player), "off-beat hit resets");
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		// At seven blocks away the mob is out of reach, so the next on-beat hit leaves the combo
		// at 1.
		mob.setPos(player.getX() + 7, player.getY(), player.getZ());
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		assertEquals(1, combo(player), "a target out of reach is ignored");
		mob.setPos(player.getX() + 2, player.getY(), player.getZ());
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		assertEquals(1, combo(player), "no beater, no combo");
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinigamesModItems.BEATER.get()));
		host.tick(3);
		// client, swing recharged (5 ticks): an off-beat click at nothing is a miss, an on-beat one at nothing sends nothing
		Minecraft.getInstance().hitResult = null;
		NetworkRegistry.DELIVERED.clear();
		waitFor(t -> Math.abs(t.delta) < 0.03);
		click();
		assertEquals(0, NetworkRegistry.DELIVERED.size());
		// A click 0.16 to 0.22 after the beat is rated LATE and, since it hits nothing, is sent as
		// a miss.
		waitFor(t -> t.delta > 0.16 && t.delta < 0.22);
		click();
		assertEquals("LATE", BeaterMusicManager.getLastRating());
		assertEquals(1, sent(BeaterMissMessage.class));
		// a beat that passes unclicked while ticking sends a miss and wakes the player up
		ClientPacketDistributor.sendToServer(new BeaterAttackMessage(mob.getId(), true, "ON BEAT"));
		assertEquals(1, combo(player));
		// Keeps ticking for up to 40 rounds of 40 ms, about 1.6 s, until a beat passes unclicked
		// and a second miss goes out.
		for (int i = 0; i < 40 && sent(BeaterMissMessage.class) < 2; i++) {
			host.tick(1);
			Thread.sleep(40);
		}
		assertEquals(2, sent(BeaterMissMessage.class));
		// The unclicked beat is rated WAKE UP!, and the miss resets the combo from 1 to 0.
		assertEquals("WAKE UP!", BeaterMusicManager.getLastRating());
		assertEquals(0, combo(player));
	}

	@Test
	@Order(4)
	void offsetStreamSkipsTheIntroAndStopsAtTheLimit() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		// 1000 frames/s of 16-bit mono: byte i of the source holds i & 0xFF
		AudioStream pcm = new AudioStream() {
			int pos = 0;
			public AudioFormat getFormat() { return new AudioFormat(1000F, 16, 1, true, false); }
			public ByteBuffer read(int size) {
				// The source holds 10000 bytes, each equal to its own offset cast to byte. Each
				// read returns what is left, and an empty buffer once drained.
				ByteBuffer b = ByteBuffer.allocate(Math.min(size, 10000 - pos));
				while (b.hasRemaining()) b.put((byte) pos++);
				return b.flip();
			}
			public void close() {}
		};
		// The stream skips 0.5 s and stops after 1.0 s. At 1000 frames of 2 bytes each, that is
		// 1000 bytes skipped and 2000 delivered.
		OffsetAudioStream cut = new OffsetAudioStream(pcm, 0.5, 1.0);
		ByteBuffer first = cut.read(300);
		assertEquals(300, first.remaining());
		assertEquals((byte) 1000, first.get(0), "half a second (1000 bytes) skipped");
		int total = 300;
		// The loop reads in 512-byte chunks until null, which marks the one-second limit.
		ByteBuffer b;
		while ((b = cut.read(512)) != null) total += b.remaining();
		assertEquals(2000, total, "one second delivered, then the end");
		// no limit: the rest of the source plays out
		OffsetAudioStream open = new OffsetAudioStream(pcm, 0, -1);
		// The same source is reused and is already 3000 bytes in, so with no skip and limit -1 the
		// remaining 7000 bytes come back.
		assertEquals(10000 - 3000, open.read(20000).remaining());
	}

	@Test
	@Order(5)
	void recorderLogsClicksAndSavesAChartForAllowedUsersOnly() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.tick(1);
		host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		CommandSourceStack source = new CommandSourceStack(mc.player, "Dev");
		// The recorder saves the chart named "creator" under minigames_charts in the game
		// directory.
		File chart = new File(mc.gameDirectory, "minigames_charts/creator.json");
		// Deleting any old file means the read below proves this run's save.
		Files.deleteIfExists(chart.toPath());
		assertThrows(CommandSyntaxException.class, () -> host.clientCommands().execute("beaterrecord start creator -1", source));
		assertFalse(BeaterMusicManager.isRecording(), "a negative intro is refused by the parser");
		// 1.5 is the intro to skip, and it reappears as skipIntroSeconds in the saved file.
		host.clientCommands().execute("beaterrecord start creator 1.5", source);
		assertTrue(BeaterMusicManager.isRecording());
		// The 150 ms pauses space the clicks apart in time.
		for (int i = 0; i < 2; i++) {
			Thread.sleep(150);
			assertFalse(click(), "the click is eaten");
		}
		// Clearing drops whatever the first two clicks recorded, leaving a count of 0.
		host.clientCommands().execute("beaterchart clear", source);
		assertEquals(0, BeaterMusicManager.getRecordedBeatsCount());
		for (int i = 0; i < 3; i++) {
			Thread.sleep(150);
			assertFalse(click());
			host.tick(1);
		}
		// Three spaced clicks after the clear give exactly three recorded beats.
		assertEquals(3, BeaterMusicManager.getRecordedBeatsCount());
		// A leading slash is accepted, and saving also stops recording.
		host.clientCommands().execute("/beaterrecord save", source);
		assertFalse(BeaterMusicManager.isRecording());
		JsonObject saved = JsonParser.parseString(Files.readString(chart.toPath())).getAsJsonObject();
		assertEquals(3, saved.getAsJsonArray("beats").size());
		assertEquals(1.5, saved.get("skipIntroSeconds").getAsDouble());
		// The sound id is built from the chart name, so "creator" becomes
		// minecraft:music_disc.creator.
		assertEquals("minecraft:music_disc.creator", saved.get("sound").getAsString());
		// someone not on the list does not get the command
		host.reset();
		// A fresh reset and a player named Steve check that the command is refused to anyone off
		// the allow list.
		host.addPlayer("Steve");
		CommandSourceStack other = new CommandSourceStack(Minecraft.getInstance().player, "Steve");
		assertThrows(CommandSyntaxException.class, () -> host.clientCommands().execute("beaterrecord start creator 1.5", other));
		assertFalse(BeaterMusicManager.isRecording());
	}
}
