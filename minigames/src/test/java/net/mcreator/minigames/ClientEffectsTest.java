/*
 * Drives a booted host through the mod's server procedures and client ticks, then checks what the
 * client keeps or draws: glow colours and outlines, the screen border, trail and woosh vertices,
 * cooldowns on both sides, the crosshair layer event and which particles get made. Each test boots
 * and resets the host, adds players, changes server state, and only then calls host.tick, so the
 * change has reached the client before anything is asserted. The helpers read three things:
 * coloured vertices from the level's buffer source, fills and blits from the last GUI frame, and a
 * settings file that is rewritten and then waited on.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;
import net.mcreator.minigames.client.ClientGlowManager;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.mixin.LivingEntityAccessor;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Client effects: glow, player trails, woosh, cooldown scaling, the dungeon crosshair, the campfire smoke filter.
class ClientEffectsTest {
	/**
	 * True when the last GUI frame holds a fill anchored at the screen's top-left corner whose top
	 * colour, with its alpha byte masked off, equals rgb; for example, a top colour of 0x80FF5555
	 * masks to 0xFF5555.
	 */
	private static boolean borderDrawn(int rgb) {
		return StandInHost.boot().lastFrameGui().fills.stream().anyMatch(f -> (f.colorTop() & 0xFFFFFF) == rgb && f.x0() == 0 && f.y0() == 0);
	}

	// the vertices drawn to the level's buffers since clearDrawn, in one colour
	private static List<BufferBuilder.Vertex> drawn(int r, int g, int b) {
		var source = Minecraft.getInstance().renderBuffers().bufferSource();
		// Both finished buffers and those still being built are searched, so vertices count
		// whether or not their batch was ended; vertices with alpha 0 are dropped, so invisible
		// geometry in the same colour never matches.
		return Stream.concat(source.finished.stream(), source.building.values().stream()).flatMap(bb -> bb.vertices.stream())
				.filter(v -> v.r == r && v.g == g && v.b == b && v.a > 0).toList();
	}

	/**
	 * Empties both collections that drawn reads, so a later drawn call sees only what was drawn
	 * after this point; tests call it just before the tick whose drawing they check.
	 */
	private static void clearDrawn() {
		Minecraft.getInstance().renderBuffers().bufferSource().finished.clear();
		Minecraft.getInstance().renderBuffers().bufferSource().building.clear();
	}

	/**
	 * Overwrites the mod's settings file under the game directory with the given JSON, creating
	 * config/minigames first when it is missing.
	 */
	private static void settings(String json) throws Exception {
		File file = new File(FMLPaths.GAMEDIR.get().toFile(), "config/minigames/settings.json");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), json);
		// Moves the modification time forward by a random amount of up to 100 000 ms, so two quick
		// writes almost never share a timestamp.
		file.setLastModified(System.currentTimeMillis() + (long) (Math.random() * 100000));
		Thread.sleep(1100); // read again at most once a second
	}

	/**
	 * The caller must set its field before the next host.tick; a field set after that tick travels
	 * only with a later one.
	 */
	private static MinigamesModVariables.MapVariables mapVars(StandInHost host) {
		MinigamesModVariables.MapVariables vars = MinigamesModVariables.MapVariables.get(host.level());
		vars.markSyncDirty(); // sent to the client on the next tick
		return vars;
	}

	/**
	 * Posts a pre-render event for the vanilla crosshair layer on an 854 by 480 GUI and reports
	 * whether any handler cancelled it, which means the vanilla crosshair is not drawn that frame.
	 */
	private static boolean crosshairCancelled() {
		return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(new GuiGraphicsExtractor(854, 480), Minecraft.getInstance().getDeltaTracker(), VanillaGuiLayers.CROSSHAIR)).isCanceled();
	}

	@Test
	void serverGlowReachesOnePlayerCountsDownAndDrawsTheBorder() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer other = host.addPlayer("Other");
		Minecraft mc = Minecraft.getInstance();
		DisplayClientsideGlowProcedure.execute(host.level(), other, dev, 40, "red"); // to the other player's client only
		host.tick(1);
		// mc.player is the client's copy of Dev, the player who receives glows later in this test,
		// so a glow sent only to Other must leave it without an explicit glow.
		assertFalse(ClientGlowManager.hasExplicitGlow(mc.player.getId()));
		assertFalse(borderDrawn(0xFF5555));

		DisplayClientsideGlowProcedure.execute(host.level(), dev, dev, 40, "red");
		host.tick(1);
		// The name red resolves to 0xFF5555.
		assertEquals(0xFF5555, ClientGlowManager.getGlowColor(mc.player));
		assertTrue(borderDrawn(0xFF5555), "the border while the local player glows");
		// After 1 + 38 = 39 of the 40 ticks the glow still holds; the next tick, the 40th, ends
		// it.
		host.tick(38);
		assertEquals(0xFF5555, ClientGlowManager.getGlowColor(mc.player));
		host.tick(1);
		assertFalse(ClientGlowManager.hasExplicitGlow(mc.player.getId()), "ends after 40 client ticks");
		assertNotEquals(0xFF5555, ClientGlowManager.getGlowColor(mc.player));
		assertFalse(borderDrawn(0xFF5555));

		// "none" hides even the roguelike player glow; on the client directly, a zero duration clears
		assertTrue(ClientGlowManager.isGlowing(mc.player), "players glow in roguelike by default");
		// This overload takes no level; a glow of "none" switches off even the default roguelike
		// glow checked just above.
		DisplayClientsideGlowProcedure.execute(dev, dev, 100, "none");
		host.tick(1);
		assertFalse(ClientGlowManager.isGlowing(mc.player));
		// With the client's level and the client's player, the call acts at once without a tick,
		// and a duration of 0 removes the explicit glow instead of applying blue.
		DisplayClientsideGlowProcedure.execute(mc.level, mc.player, 0, "blue");
		assertFalse(ClientGlowManager.hasExplicitGlow(mc.player.getId()));
		// Fails the test if the network registry recorded any failure while the glow packets above
		// were sent or handled.
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	void serverGlowOutlinesAMobOnTheClientInItsColourUntilItRunsOut() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		CryptLurkerEntity mob = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		host.level().addFreshEntity(mob);
		CryptLurkerEntity seen = MinigamesModEntities.CRYPT_LURKER.get().create(mc.level, EntitySpawnReason.MOB_SUMMONED); // the client's copy, by the server's id
		seen.setId(mob.getId());
		mc.level.addFreshEntity(seen);
		DisplayClientsideGlowProcedure.execute(host.level(), dev, mob, 20, "#00FF00");
		host.tick(1);
		// The outline colour is the parsed 0x00FF00 with a full alpha byte added, 0xFF00FF00, and
		// it is the only outline in the frame.
		assertEquals(List.of(new SubmitNodeCollector.OutlineSubmit(seen, 0xFF00FF00)), mc.levelRenderer.lastFrame.outlines);
		// 1 + 19 = 20 ticks, the whole duration given above.
		host.tick(19);
		assertTrue(mc.levelRenderer.lastFrame.outlines.isEmpty(), "no outline once its ticks have run out");
	}

	@Test
	void glowRulesColoursRoguelikeAndBatEssence() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		assertEquals(0x00FF00, ClientGlowManager.parseColor("#00FF00"));
		// Any string that cannot be parsed falls back to white, 0xFFFFFF.
		assertEquals(0xFFFFFF, ClientGlowManager.parseColor("not a colour"));

		// the player's chosen colour; the map can switch the roguelike glow off
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).color = "aqua";
		// Marked dirty so that the next tick carries aqua to the client, where it reads back as
		// 0x55FFFF.
		dev.getData(MinigamesModVariables.PLAYER_VARIABLES).markSyncDirty();
		host.tick(1);
		assertEquals(0x55FFFF, ClientGlowManager.getGlowColor(mc.player));
		mapVars(host).forceDisableGlowingPlayerSetting = true;
		host.tick(1);
		assertFalse(ClientGlowManager.isGlowing(mc.player));

		// Bat Essence in a relic slot: players and the monsters of the player's room glow, darkness
		dev.getInventory().setItem(34, new ItemStack(MinigamesModItems.BAT_ESSENCE.get()));
		// Room 3 becomes the player's room; the client mobs below are matched against it through
		// their persistent DataID.
		mapVars(host).currentRoomID = 3;
		host.tick(1);
		CryptLurkerEntity near = MinigamesModEntities.CRYPT_LURKER.get().create(mc.level, EntitySpawnReason.MOB_SUMMONED);
		near.getPersistentData().putInt("DataID", 3);
		CryptLurkerEntity away = MinigamesModEntities.CRYPT_LURKER.get().create(mc.level, EntitySpawnReason.MOB_SUMMONED);
		away.getPersistentData().putInt("DataID", 4);
		// The monster tagged room 3 glows red, the one tagged room 4 does not, and the player
		// keeps the aqua chosen earlier even though the map switched the player glow off.
		assertEquals(0xFF5555, ClientGlowManager.getGlowColor(near));
		assertFalse(ClientGlowManager.isGlowing(away));
		assertEquals(0x55FFFF, ClientGlowManager.getGlowColor(mc.player));
		// in the world: darkness, and the monster of the player's room outlined in red
		mc.level.addFreshEntity(near);
		mc.level.addFreshEntity(away);
		host.tick(1);
		SubmitNodeCollector frame = mc.levelRenderer.lastFrame;
		assertEquals(List.of(new SubmitNodeCollector.OutlineSubmit(near, 0xFFFF5555)), frame.outlines);
		// distinct() collapsing to the single value 0 shows that no model in the frame was lit.
		assertEquals(List.of(0), frame.models.stream().map(m -> m.light()).distinct().toList(), "light 0");
	}

	@Test
	void trailLeavesFadingClonesBehindAMovingPlayer() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		dev.setYRot(-90); // looking towards +x
		host.tick(1);
		clearDrawn();
		// The trail starts before the player moves, so each of the ten one-block steps along +x
		// below can leave clones behind.
		PlayerTrailProcedure.execute(dev, true, 6, 80, 10, "red");
		for (int i = 1; i <= 10; i++) {
			dev.setPos(i, dev.getY(), 0);
			host.tick(1);
		}
		List<BufferBuilder.Vertex> clones = drawn(0xFF, 0x55, 0x55);
		assertFalse(clones.isEmpty(), "clones drawn on the level render stage");
		// Adding the camera's x turns the largest camera-relative vertex x into a world x, which
		// must stay below the player's final x of 10.
		double maxX = clones.stream().mapToDouble(v -> v.x).max().orElseThrow() + Minecraft.getInstance().gameRenderer.getMainCamera().position().x;
		assertTrue(maxX < dev.getX(), "the clones stay behind the player: " + maxX);
		// 0.8 * 255 - 1 is about 203; any vertex alpha under it shows that a clone has faded below
		// that level, and the -1 allows for rounding.
		assertTrue(clones.stream().anyMatch(v -> v.a < 0.8 * 255 - 1), "clones fade");
		host.tick(6);
		clearDrawn();
		host.tick(1);
		// Six more ticks, a clear and one further tick leave no red vertices at all.
		assertTrue(drawn(0xFF, 0x55, 0x55).isEmpty(), "the trail has ended");
	}

	@Test
	void wooshSpinsAroundTheEntityForItsDuration() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		dev.setPos(20, 64, 20);
		host.tick(2);
		DisplayCircularWooshProcedure.execute(dev, 2, 1, 10, "#00FF00");
		clearDrawn();
		host.tick(1);
		List<BufferBuilder.Vertex> arcs = drawn(0, 0xFF, 0);
		assertFalse(arcs.isEmpty());
		var cam = Minecraft.getInstance().gameRenderer.getMainCamera().position(); // vertices are camera-relative
		// Every arc vertex lies within 2 * 1.4 = 2.8 blocks horizontally of the player's position
		// at (20, 20).
		assertTrue(arcs.stream().allMatch(v -> Math.hypot(v.x + cam.x - 20, v.z + cam.z - 20) < 2 * 1.4), "arcs around the player");
		// 1 + 8 ticks have passed; after the clear, the next tick is the 10th since the start.
		host.tick(8);
		clearDrawn();
		host.tick(1);
		assertTrue(drawn(0, 0xFF, 0).isEmpty(), "ends after 10 ticks");
	}

	@Test
	void halvingCooldownsLeavesHalfTheRemainingTicksOnBothSides() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		dev.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(1.0); // 20 ticks to recharge
		dev.resetAttackStrengthTicker();
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, ItemStack.EMPTY, true, false, 50);
		// The attack strength ticker counts up towards 20, and cutting 50 percent of the recharge
		// puts it at 10.
		assertEquals(10, ((LivingEntityAccessor) dev).getAttackStrengthTicker());
		// The client's player reports the same 10, so the change was sent to the client as well.
		assertEquals(10, ((LivingEntityAccessor) mc.player).getAttackStrengthTicker());

		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		dev.getCooldowns().addCooldown(sword, 100);
		// 20 of the 100 ticks pass, so 80 remain.
		host.tick(20);
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, sword, false, true, 0.25);
		assertEquals(0.6F, dev.getCooldowns().getCooldownPercent(sword, 0), 1e-6, "a quarter, as 25 would: 80 left -> 60 left, of 100");

		// -50 lengthens by half, 100 ends it (on both sides)
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, sword, false, true, -50);
		// -50 lengthens the 60 remaining ticks by half, to 90, which is 0.9 of 100.
		assertEquals(0.9F, dev.getCooldowns().getCooldownPercent(sword, 0), 1e-6);
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, sword, false, true, 100);
		assertFalse(dev.getCooldowns().isOnCooldown(sword));
		assertFalse(mc.player.getCooldowns().isOnCooldown(sword));
		dev.resetAttackStrengthTicker();
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, ItemStack.EMPTY, true, false, 100);
		// 100 percent on the attack sets the ticker to the full 20, so the attack is charged at
		// once.
		assertEquals(20, ((LivingEntityAccessor) dev).getAttackStrengthTicker());
	}

	@Test
	void crosshairIsReplacedWithASwordInADungeon() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		dev.setItemSlot(EquipmentSlot.MAINHAND, sword);
		host.tick(1);
		mc.player.resetAttackStrengthTicker(); // the client swung
		assertFalse(crosshairCancelled(), "outside a dungeon the vanilla crosshair stays");

		mapVars(host).playingDungeons = true;
		host.tick(1);
		mc.player.resetAttackStrengthTicker();
		assertTrue(crosshairCancelled());
		List<String> sprites = host.lastFrameGui().blits.stream().map(b -> b.sprite().toString()).toList();
		// The mod draws its own crosshair and the background of the attack indicator in place of
		// the cancelled vanilla layer.
		assertTrue(sprites.containsAll(List.of("minecraft:hud/crosshair", "minecraft:hud/crosshair_attack_indicator_background")), sprites::toString);

		// full attack strength: the halved item cooldown (40 of 100 left) sets the indicator
		dev.getCooldowns().addCooldown(sword, 100);
		host.tick(20);
		ModifyPercentageCooldownProcedure.execute(host.level(), dev, sword, false, true, 50);
		host.tick(1);
		var progress = host.lastFrameGui().blits.stream().filter(b -> b.sprite().getPath().equals("hud/crosshair_attack_indicator_progress")).toList();
		assertEquals(1, progress.size());
		// The bar shows the elapsed share, 1 - 0.4 = 0.6, of its 17-pixel width, truncated: (int)
		// 10.2 = 10.
		assertEquals((int) (0.6F * 17), progress.get(0).width());

		// no cooldown left: vanilla
		dev.getCooldowns().removeCooldown(dev.getCooldowns().getCooldownGroup(sword));
		// With the cooldown gone, nothing drives the indicator, so the vanilla crosshair layer is
		// left uncancelled.
		assertFalse(crosshairCancelled());
		// the finisher and the mod's items that deal attack damage (dungeon weapons) count as swords; a vanilla one does not
		ItemAttributeModifiers damage = ItemAttributeModifiers.builder()
				.add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.parse("minigames:test"), 5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build();
		ItemStack essence = new ItemStack(MinigamesModItems.BAT_ESSENCE.get()), apple = new ItemStack(Items.GOLDEN_APPLE);
		essence.set(DataComponents.ATTRIBUTE_MODIFIERS, damage);
		apple.set(DataComponents.ATTRIBUTE_MODIFIERS, damage);
		for (ItemStack held : List.of(new ItemStack(MinigamesModItems.THE_FINISHER.get()), essence, apple, new ItemStack(MinigamesModItems.GOLDEN_MANGO.get()))) {
			dev.setItemSlot(EquipmentSlot.MAINHAND, held);
			host.tick(1);
			mc.player.resetAttackStrengthTicker();
			// Cancelled for the finisher and for the essence that carries the damage modifier; not
			// cancelled for the apple with the same modifier or for the mango.
			assertEquals(held != apple && !held.is(MinigamesModItems.GOLDEN_MANGO.get()), crosshairCancelled(), held::toString);
		}
	}

	@Test
	void campfireSmokeIsFilteredOnTheSteampunkMap() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		// The client engine's live particle list; particles added through the level show up here
		// unless they are filtered out.
		var particles = mc.particleEngine.particles;
		try {
			settings("{\"ShowSteampunkSmoke\": false}");
			mapVars(host).currentMapSpleef = "Steampunk Factory";
			host.tick(1);
			// Cleared after the tick, so only the particles added below are counted.
			particles.clear();
			mc.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, 0, 65, 0, 0, 0.07, 0);
			mc.level.addParticle(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, 0, 65, 0, 0, 0.07, 0);
			assertTrue(particles.isEmpty());
			mc.level.addParticle(ParticleTypes.CRIT, 0, 65, 0, 0, 0, 0);
			assertEquals(1, particles.size(), "other particles are made");

			mapVars(host).currentMapSpleef = "castle";
			host.tick(1);
			mc.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, 0, 65, 0, 0, 0.07, 0);
			// The filter applies only on the steampunk map, so under the name castle the smoke is
			// made.
			assertEquals(2, particles.size(), "smoke elsewhere");

			settings("{\"ShowSteampunkSmoke\": true}");
			// The setting is now true, so smoke is made even on a map named steampunk.
			mapVars(host).currentMapSpleef = "steampunk";
			host.tick(1);
			mc.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, 0, 65, 0, 0, 0.07, 0);
			assertEquals(3, particles.size(), "smoke when the setting asks for it");
		} finally {
			// Runs even when an assertion fails, so later tests start with an empty settings
			// object.
			settings("{}");
		}
	}
}
