/*
 * Checks the obsidianification and golden effects end to end through the host. Adding, expiring or
 * removing an effect updates the client-side sets read through the sync messages, and a player who
 * starts tracking the mob is sent both states. It also measures the contact damage and bounce of a
 * player moving into an obsidian mob, and follows the golden mango from tooltip to use, heal,
 * effects and cooldown. The last test compares the textures the client builds for golden and
 * obsidian entities with a local 70/30 blend of the shipped gold material.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.minigames.client.GoldenTextureManager;
import net.mcreator.minigames.client.ObsidianTextureManager;
import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.network.GoldenStateSyncMessage;
import net.mcreator.minigames.network.ObsidianStateSyncMessage;
import net.mcreator.minigames.procedures.GetItemAttributeProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ARGB;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Obsidian and golden: effect state synced to clients, obsidian contact damage, the golden mango, re-textured entities.
class ObsidianGoldenTest {
	/**
	 * No AI and no gravity keep the lurker exactly at (x, 64, 0), so the contact test has a fixed
	 * target and the render test can pick its submission by x.
	 */
	private static CryptLurkerEntity mob(StandInHost host, double x) {
		CryptLurkerEntity mob = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		mob.setNoAi(true);
		mob.setNoGravity(true);
		mob.teleportTo(x, 64, 0);
		host.level().addFreshEntity(mob);
		return mob;
	}

	@Test
	void obsidianAndGoldenEffectsFollowToTheClientSets() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		CryptLurkerEntity mob = mob(host, 3);
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.OBSIDIANIFICATION, 200));
		// No tick is needed: the client set changes as soon as the effect is added on the server.
		assertTrue(ObsidianStateSyncMessage.isObsidianOnClient(mob.getId()));
		mob.removeEffect(MinigamesModMobEffects.OBSIDIANIFICATION);
		assertFalse(ObsidianStateSyncMessage.isObsidianOnClient(mob.getId()));
		// Two-tick effects, gone after the three ticks below, test expiry instead of removal.
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.OBSIDIANIFICATION, 2));
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.GOLDEN, 2));
		assertTrue(GoldenStateSyncMessage.isGoldenOnClient(mob.getId()));
		host.tick(3);
		assertFalse(ObsidianStateSyncMessage.isObsidianOnClient(mob.getId()), "expired");
		assertFalse(GoldenStateSyncMessage.isGoldenOnClient(mob.getId()), "expired");
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.GOLDEN, 200));
		mob.removeEffect(MinigamesModMobEffects.GOLDEN);
		assertFalse(GoldenStateSyncMessage.isGoldenOnClient(mob.getId()), "removed");

		// a player that starts tracking the mob learns both states
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.OBSIDIANIFICATION, 200));
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.GOLDEN, 200));
		// Cleared so that only deliveries caused by the new player's arrival remain.
		NetworkRegistry.DELIVERED.clear();
		ServerPlayer other = host.addPlayer("Other");
		// One tick lets the server start tracking the mob for the new player and send it the mob's
		// states.
		host.tick(1);
		List<Object> toOther = new ArrayList<>();
		// Iterates over a copy and keeps only payloads sent to the new player.
		for (NetworkRegistry.Delivery d : List.copyOf(NetworkRegistry.DELIVERED))
			if (d.serverPlayer() == other)
				toOther.add(d.payload());
		// contains compares by equals, so a message with the same id and a true flag matches.
		assertTrue(toOther.contains(new ObsidianStateSyncMessage(mob.getId(), true)), () -> "to the new tracker: " + toOther);
		assertTrue(toOther.contains(new GoldenStateSyncMessage(mob.getId(), true)), () -> "to the new tracker: " + toOther);
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	@Test
	void playerPushedIntoObsidianMobIsHurtAndBouncedOnceWithinCooldown() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer slow = host.addPlayer("Slow");
		CryptLurkerEntity mob = mob(host, 0);
		mob.addEffect(new MobEffectInstance(MinigamesModMobEffects.OBSIDIANIFICATION, 1000));
		dev.teleportTo(0.5, 64, 0);
		// 0.5 blocks per tick toward the mob at x 0.
		dev.setDeltaMovement(new Vec3(-0.5, 0, 0));
		slow.teleportTo(-0.5, 64, 0);
		// 0.05 per tick is under the minimum speed that triggers the contact effect.
		slow.setDeltaMovement(new Vec3(0.05, 0, 0));
		host.tick(1);
		// speed 0.5 -> max(1, 0.5 * 10) damage credited to the obsidian mob, motion reversed at 40% with a 0.15 hop
		assertEquals(15.0F, dev.getHealth(), 1e-4);
		assertSame(mob, dev.getLastHurtByMob());
		assertEquals(0.2, dev.getDeltaMovement().x, 1e-9);
		assertEquals(0.15, dev.getDeltaMovement().y, 1e-9);
		// The new motion reaches the client as a ClientboundSetEntityMotionPacket on the player's
		// connection.
		assertTrue(dev.connection.sent.stream().anyMatch(p -> p instanceof ClientboundSetEntityMotionPacket));
		assertEquals(20.0F, slow.getHealth(), "below the minimum speed nothing happens");
		assertEquals(mob.getMaxHealth(), mob.getHealth(), "the obsidian entity itself is not hurt");
		host.tick(4);
		assertEquals(15.0F, dev.getHealth(), 1e-4, "still touching, but within the 5-tick cooldown");
		host.tick(1);
		// The bounce left motion (0.2, 0.15), whose length sqrt(0.04 + 0.0225) = 0.25 gives 0.25 *
		// 10 = 2.5 damage, so 15 - 2.5 = 12.5.
		assertEquals(12.5F, dev.getHealth(), 1e-4, "after the cooldown the bounce speed 0.25 hurts again");
	}

	@Test
	void eatingGoldenMangoGivesNearbyPlayersWhatItsTooltipSays() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer dev = host.addPlayer("Dev");
		ServerPlayer near = host.addPlayer("Near");
		ServerPlayer far = host.addPlayer("Far");
		dev.teleportTo(0, 64, 0);
		// Two blocks away is inside the 3-block range; the far player at 8 blocks is outside it.
		near.teleportTo(2, 64, 0);
		far.teleportTo(8, 64, 0);
		for (ServerPlayer p : List.of(dev, near, far))
			p.setHealth(5);
		ItemStack mango = new ItemStack(MinigamesModItems.GOLDEN_MANGO.get());
		dev.setItemInHand(InteractionHand.MAIN_HAND, mango);
		String text = String.join("\n", ItemAbilitiesTest.tooltip(mango));
		// The tooltip, formatting codes included, must state each number checked below: 10 HP,
		// golden for 1 s, 50% resistance for 4 s and a 20 s cooldown.
		for (String says : List.of("§c10 HP", "§6Golden§f for §21s", "§250% §bDamage Resistance§f for§2 4s", "§bCooldown§f: §220s"))
			assertTrue(text.contains(says), () -> says + " in " + text);

		// use starts eating, and the effects apply only when the 20-tick use finishes.
		mango.getItem().use(host.level(), dev, InteractionHand.MAIN_HAND);
		host.tick(19);
		assertEquals(5.0F, near.getHealth(), "not eaten before the 1 s use is over");
		host.tick(1);
		for (ServerPlayer p : List.of(dev, near)) {
			assertEquals(15.0F, p.getHealth(), 1e-4);
			// 20 ticks is 1 s; the delta of 1 allows one tick either way.
			assertEquals(20, p.getEffect(MinigamesModMobEffects.GOLDEN).getDuration(), 1);
			MobEffectInstance resistance = p.getEffect(MinigamesModMobEffects.DAMAGE_RESISTANCE);
			// The amplifier carries the percentage itself: 50 for 50%.
			assertEquals(50, resistance.getAmplifier());
			assertEquals(80, resistance.getDuration(), 1);
			assertTrue(GoldenStateSyncMessage.isGoldenOnClient(p.getId()));
		}
		assertEquals(5.0F, far.getHealth(), "out of the 3-block range");
		assertFalse(far.hasEffect(MinigamesModMobEffects.GOLDEN));
		// The same stack stays in hand with count 1, and the item goes on its cooldown.
		assertSame(mango, dev.getMainHandItem());
		assertEquals(1, mango.getCount(), "the mango is not consumed");
		assertTrue(dev.getCooldowns().isOnCooldown(mango));
		// Twenty ticks after eating, golden has run out on both players.
		host.tick(20);
		assertFalse(GoldenStateSyncMessage.isGoldenOnClient(dev.getId()), "golden ends after 1 s");
		assertFalse(GoldenStateSyncMessage.isGoldenOnClient(near.getId()));
		// damage_resistance 50 halves the damage taken for the effect's time
		for (ServerPlayer p : List.of(dev, far))
			p.hurtServer(host.level(), host.level().damageSources().generic(), 4);
		// With 50% resistance the eater takes 4 * 0.5 = 2 and drops from 15 to 13; the far player,
		// without it, drops from 5 to 1.
		assertEquals(List.of(13f, 1f), List.of(dev.getHealth(), far.getHealth()));
		host.tick(60);
		// Another 60 ticks make 80 since eating, the resistance's full duration, so the 4 damage
		// lands in full: 13 - 4 = 9.
		dev.hurtServer(host.level(), host.level().damageSources().generic(), 4);
		assertEquals(9f, dev.getHealth());

		// the numbers come from the item's attribute modifiers, by attribute id
		assertEquals(3.0, GetItemAttributeProcedure.execute(mango, "minigames:ability_range"));
		assertEquals(0.0, GetItemAttributeProcedure.execute(mango, "minigames:ranged_damage"), "no such modifier");
		assertEquals(0.0, GetItemAttributeProcedure.execute(mango, "not an id!"));
		assertEquals(0.0, GetItemAttributeProcedure.execute(ItemStack.EMPTY, "minigames:ability_range"));
	}

	@Test
	void goldenAndObsidianEntitiesRenderWithTheirTextures() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		Minecraft mc = Minecraft.getInstance();
		// The shipped gold material is the reference for the expected blend.
		NativeImage gold = shipped("minigames:textures/entity/gold_material.png");
		NativeImage base = new NativeImage(2, 2, true);
		// A 2x2 image filled row by row: index i goes to (i % 2, i / 2).
		int[] pixels = {0xFFC83214, 0x00000000, 0x80102030, 0xFFFFFFFF};
		for (int i = 0; i < 4; i++)
			base.setPixel(i % 2, i / 2, pixels[i]);
		Identifier baseId = Identifier.parse("minigames:textures/entity/blend_test.png");
		mc.getTextureManager().register(baseId, new DynamicTexture(() -> "base", base));
		// getGoldenTexture returns the id of a texture derived from the registered base, read back
		// as pixels for the per-pixel comparison.
		NativeImage golden = ((DynamicTexture) mc.getTextureManager().getTexture(GoldenTextureManager.getGoldenTexture(baseId))).getPixels();
		for (int i = 0; i < 4; i++) {
			int x = i % 2, y = i / 2;
			assertEquals(blend(gold.getPixel(x, y), pixels[i]), golden.getPixel(x, y), "pixel " + x + "," + y);
		}
		NativeImage obsidianBase = ((DynamicTexture) mc.getTextureManager().getTexture(ObsidianTextureManager.getObsidianTexture(baseId))).getPixels();
		// For obsidian only alpha and full transparency are checked; its colours are not compared.
		assertEquals(255, ARGB.alpha(obsidianBase.getPixel(0, 0)));
		assertEquals(0, obsidianBase.getPixel(1, 0), "transparent stays transparent");

		// a frame: the obsidian mob (obsidian wins over golden) and the golden mob get their textures re-made from the shipped one
		CryptLurkerEntity obsidian = mob(host, 3);
		obsidian.addEffect(new MobEffectInstance(MinigamesModMobEffects.OBSIDIANIFICATION, 200));
		// With both effects on one mob, the obsidian texture is expected and the golden one is
		// not.
		obsidian.addEffect(new MobEffectInstance(MinigamesModMobEffects.GOLDEN, 200));
		CryptLurkerEntity goldenMob = mob(host, -3);
		goldenMob.addEffect(new MobEffectInstance(MinigamesModMobEffects.GOLDEN, 200));
		host.tick(1);
		String obsidianTexture = null, goldenTexture = null;
		for (SubmitNodeCollector.ModelSubmit m : mc.levelRenderer.lastFrame.models) {
			// Only entity states that have a render type carry a texture to compare.
			if (!(m.state() instanceof EntityRenderState s) || m.renderType() == null)
				continue;
			// The x given by the mob helper tells the two lurkers apart.
			if (s.x == 3)
				obsidianTexture = m.renderType().name + " " + m.renderType().texture;
			if (s.x == -3)
				goldenTexture = m.renderType().name + " " + m.renderType().texture;
		}
		// The derived id is the source namespace and path joined by an underscore, after an
		// obsidian/ or golden/ prefix.
		assertEquals("entity_cutout minigames:obsidian/minigames_textures/entities/crypt_lurker.png", obsidianTexture);
		assertNotNull(goldenTexture);
		assertTrue(goldenTexture.endsWith(" minigames:golden/minigames_textures/entities/crypt_lurker.png"), goldenTexture);
		NativeImage goldenLurker = ((DynamicTexture) mc.getTextureManager().getTexture(Identifier.parse("minigames:golden/minigames_textures/entities/crypt_lurker.png"))).getPixels();
		// The top-left pixel must equal the blend of the shipped gold and the shipped lurker
		// texture, so a texture of plain gold would fail.
		assertEquals(blend(gold.getPixel(0, 0), shipped("minigames:textures/entities/crypt_lurker.png").getPixel(0, 0)), goldenLurker.getPixel(0, 0), "the blend, not the plain gold");
	}

	/**
	 * Reads a resource PNG through the client resource manager; orElseThrow fails the test when
	 * the resource is missing, and try-with-resources closes the stream.
	 */
	private static NativeImage shipped(String id) throws Exception {
		try (var in = Minecraft.getInstance().getResourceManager().getResource(Identifier.parse(id)).orElseThrow().open()) {
			return NativeImage.read(in);
		}
	}

	// 70% gold material, 30% the original colour; (nearly) transparent stays transparent
	private static int blend(int gold, int original) {
		// An alpha of 5 or below gives 0 for the whole pixel. Otherwise the original alpha is kept
		// and each channel is 0.7 gold + 0.3 original, truncated: gold red 200 with original red
		// 100 gives (int) (140 + 30) = 170.
		return ARGB.alpha(original) <= 5 ? 0
				: ARGB.color(ARGB.alpha(original), (int) (ARGB.red(gold) * 0.7f + ARGB.red(original) * 0.3f), (int) (ARGB.green(gold) * 0.7f + ARGB.green(original) * 0.3f), (int) (ARGB.blue(gold) * 0.7f + ARGB.blue(original) * 0.3f));
	}
}
