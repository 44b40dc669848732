package net.mcreator.minigames;

import static net.mcreator.minigames.init.MinigamesModAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import net.mcreator.minigames.entity.CryptLurkerEntity;
import net.mcreator.minigames.init.*;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.Test;

// Item abilities: the tooltip, right-click, on-hit and held procedures the items call, and the mod's effects.
class ItemAbilitiesTest {
	// a stack carrying (attribute, amount) modifiers, as the mod's items declare them
	static ItemStack stack(Item item, Object... mods) {
		// Arguments come in (attribute, amount) pairs, so an odd count fails with an index error
		// on the missing amount. Each modifier's id uses the pair's index, so the same attribute
		// can appear twice and both amounts add up.
		ItemAttributeModifiers.Builder b = ItemAttributeModifiers.builder();
		for (int i = 0; i < mods.length; i += 2)
			b.add((Holder<Attribute>) mods[i], new AttributeModifier(Identifier.fromNamespaceAndPath("minigames", "m" + i), ((Number) mods[i + 1]).doubleValue(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
		// The modifiers replace the item's own ATTRIBUTE_MODIFIERS component and apply in the main
		// hand only.
		ItemStack s = new ItemStack(item);
		s.set(DataComponents.ATTRIBUTE_MODIFIERS, b.build());
		return s;
	}

	/**
	 * Yaw 0 faces +Z and 180 faces −Z, so players set at 0 and 180 on the same column face each
	 * other.
	 */
	static ServerPlayer at(ServerPlayer p, double x, double z, float yRot) {
		p.teleportTo(x, 64, z);
		p.setYRot(yRot);
		return p;
	}

	/**
	 * DataID holds the room the mob belongs to, which is used by the potion explosion check below.
	 */
	static CryptLurkerEntity lurker(ServerLevel level, double x, double z, int room) {
		CryptLurkerEntity e = MinigamesModEntities.CRYPT_LURKER.get().create(level, EntitySpawnReason.MOB_SUMMONED);
		e.setPos(x, 64, z);
		e.getPersistentData().putInt("DataID", room);
		level.addFreshEntity(e);
		return e;
	}

	/**
	 * Formatting codes stay in the collected strings; only the text of each component is taken.
	 */
	static List<String> tooltip(ItemStack s) {
		List<String> lines = new ArrayList<>();
		s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> lines.add(c.getString()), TooltipFlag.NORMAL);
		return lines;
	}

	@Test
	void tooltipsShowTheItemsNumbers() throws Exception {
		StandInHost host = StandInHost.boot();
		host.reset();
		ItemStack mango = new ItemStack(MinigamesModItems.GOLDEN_MANGO.get());
		ItemStack other = stack(MinigamesModItems.GOLDEN_MANGO.get(), ABILITY_COOLDOWN, 100, EXTRA_DAMAGE, 4, EXTRA_DAMAGE, 2.5);
		List<String> mangoTooltip = tooltip(mango), otherTooltip = tooltip(other);
		// The plain mango shows its default numbers: 20 s cooldown and 10 HP.
		assertTrue(mangoTooltip.contains("§bCooldown§f: §220s") && mangoTooltip.get(1).contains("10 HP"), mangoTooltip::toString);
		// Cooldown 100 shortens the shown cooldown to 5 s, and the two EXTRA_DAMAGE modifiers add
		// up to 4 + 2.5 = 6.5 HP.
		assertTrue(otherTooltip.contains("§bCooldown§f: §25s") && otherTooltip.get(1).contains("6.5 HP"), otherTooltip::toString);
		ItemStack sword = stack(Items.DIAMOND_SWORD, ABILITY_COOLDOWN, 30);
		sword.setDamageValue(61);
		// A diamond sword has 1561 durability; with 61 damage taken, 1561 − 61 = 1500 uses remain.
		assertTrue(SoulCurseDescriptionProcedure.execute(sword).endsWith("§bCooldown§f: §21.5s\n§bUses§f: §21500§f/§21561"));
		// no durability: no uses line
		assertEquals("", ItemUsesDescriptionProcedure.execute(mango));
		// every description procedure gives its text
		int n = 0;
		// Lists the class files next to DetonatorDescriptionProcedure through its resource URI.
		// This only works when the classes sit in a directory rather than a jar.
		for (String f : new File(DetonatorDescriptionProcedure.class.getResource("DetonatorDescriptionProcedure.class").toURI()).getParentFile().list()) {
			if (!f.endsWith("DescriptionProcedure.class"))
				continue;
			// Every static execute is called either with no arguments or with one: the stack for
			// an ItemStack parameter, otherwise the level.
			for (Method m : Class.forName("net.mcreator.minigames.procedures." + f.replace(".class", "")).getMethods())
				if (m.getName().equals("execute"))
					assertNotNull(m.invoke(null, m.getParameterCount() == 0 ? new Object[0] : new Object[] { m.getParameterTypes()[0] == ItemStack.class ? other : host.level() }), f);
			n++;
		}
		// The count only checks a lower bound, so adding procedures does not break the test.
		assertTrue(n >= 33, "description procedures: " + n);
	}

	@Test
	void rightClickAbilities() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		// User at z 0.5 faces +Z toward Mate at z 2.5, who faces back.
		ServerPlayer user = at(host.addPlayer("User"), 0.5, 0.5, 0), mate = at(host.addPlayer("Mate"), 0.5, 2.5, 180);
		// teleporter: positions swapped, cooldown started; nobody ahead: nothing, no cooldown
		ItemStack tp = stack(Items.GOLDEN_APPLE, ABILITY_COOLDOWN, 60), tp2 = stack(Items.ARROW, ABILITY_COOLDOWN, 60);
		// The swap puts User at 2.5 and Mate at 0.5, and starts the cooldown.
		TeleporterRightclickedProcedure.execute(level, user.getX(), user.getY(), user.getZ(), user, tp);
		assertEquals(List.of(2.5, 0.5), List.of(user.getZ(), mate.getZ()));
		assertTrue(user.getCooldowns().isOnCooldown(tp));
		// User now stands at 2.5 facing +Z with Mate behind, so nobody is hovered and tp2 gets no
		// cooldown.
		TeleporterRightclickedProcedure.execute(level, user.getX(), user.getY(), user.getZ(), user, tp2);
		assertEquals(2.5, user.getZ());
		assertFalse(user.getCooldowns().isOnCooldown(tp2));
		// the crosshair does not see through blocks, nor beyond the user's reach
		at(user, 0.5, 0.5, 0);
		// Six blocks away is beyond the user's reach.
		at(mate, 0.5, 6.5, 180);
		assertNull(ReturnHoveredTeammateProcedure.execute(level, user));
		at(mate, 0.5, 2.5, 180);
		// Podzol at eye height between the two blocks the line of sight.
		level.setBlock(new BlockPos(0, 65, 1), Blocks.PODZOL.defaultBlockState(), 3);
		assertNull(ReturnHoveredTeammateProcedure.execute(level, user));
		level.setBlock(new BlockPos(0, 65, 1), Blocks.AIR.defaultBlockState(), 3);
		// nor past a nearer mob: the teleporter swaps nobody
		CryptLurkerEntity between = lurker(level, 0.5, 1.5, 0);
		// The lurker at z 1.5 is hit first, so no teammate is found and no swap happens.
		TeleporterRightclickedProcedure.execute(level, user.getX(), user.getY(), user.getZ(), user, tp2);
		assertEquals(List.of(0.5, 2.5), List.of(user.getZ(), mate.getZ()));
		between.discard();
		// detonator: explosion at the teammate hurts the mobs by it (not players), the teammate loses the extra damage
		CryptLurkerEntity near = lurker(level, 1.5, 2.5, 0);
		ServerPlayer other = at(host.addPlayer("Other"), -0.5, 3.5, 0);
		// EXPLOSION_DAMAGE 9, EXTRA_DAMAGE 3, cooldown 40.
		ItemStack det = stack(Items.BOW, EXPLOSION_DAMAGE, 9, EXTRA_DAMAGE, 3, ABILITY_COOLDOWN, 40);
		DetonatorRightclickedProcedure.execute(level, user, det);
		// The lurker beside the teammate goes 40 → 31 (9 damage). The teammate 20 → 17 loses the
		// extra damage. The other player and the user are unhurt.
		assertEquals(List.of(31f, 17f, 20f, 20f), List.of(near.getHealth(), mate.getHealth(), other.getHealth(), user.getHealth()));
		assertTrue(user.getCooldowns().isOnCooldown(det));
		// soul curse: the two players swap accounts; one use spent
		user.getInventory().setItem(0, new ItemStack(Items.DIAMOND_CHESTPLATE));
		ItemStack curse = stack(Items.DIAMOND_SWORD, ABILITY_COOLDOWN, 20);
		SoulCurseRightclickedProcedure.execute(level, user, curse);
		// Each player's UUID now maps to the other's name, and the inventories are exchanged too.
		assertEquals(List.of("Mate", "User"), List.of(AccountSwapManager.getSwappedName(user.getUUID()), AccountSwapManager.getSwappedName(mate.getUUID())));
		assertTrue(mate.getInventory().getItem(0).is(Items.DIAMOND_CHESTPLATE));
		// One use costs one point of durability.
		assertEquals(1, curse.getDamageValue());
		assertTrue(user.getCooldowns().isOnCooldown(curse));
		// Resets both identities so later steps see the real players.
		ResetIdentitiesProcedure.execute(level, user, false);
		ResetIdentitiesProcedure.execute(level, mate, false);
		// potion explosion: only the monsters with an effect in the user's room explode; nothing exploded, no cooldown
		MinigamesModVariables.MapVariables vars = MinigamesModVariables.MapVariables.get(level);
		// Dungeon mode with the user in room 3; only lurkers whose DataID matches count.
		vars.playingDungeons = true;
		vars.currentRoomID = 3;
		// hit: room 3; otherRoom: room 5; clean: room 3 but it never gets an effect.
		CryptLurkerEntity hit = lurker(level, -6, -5, 3), otherRoom = lurker(level, 0, -5, 5), clean = lurker(level, 6, -5, 3);
		level.sentParticles.clear();
		ItemStack pot = stack(Items.ARROW, EXPLOSION_DAMAGE, 6, ABILITY_COOLDOWN, 40);
		// No monster has an effect yet, so nothing explodes and no cooldown starts.
		PotionExplosionRightclickedProcedure.execute(level, user.getX(), user.getY(), user.getZ(), user, pot);
		assertTrue(level.sentParticles.isEmpty());
		assertFalse(user.getCooldowns().isOnCooldown(pot), "nothing exploded, no cooldown");
		for (var e : List.of(hit, otherRoom, other))
			e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100));
		PotionExplosionRightclickedProcedure.execute(level, user.getX(), user.getY(), user.getZ(), user, pot);
		// Only hit loses 6 (40 → 34). The player Other also glows but is not a monster.
		assertEquals(List.of(34f, 40f, 40f), List.of(hit.getHealth(), otherRoom.getHealth(), clean.getHealth()));
		assertEquals(1, level.sentParticles.size());
		// The single particle burst is at hit's x, −6.
		assertEquals(-6, level.sentParticles.get(0).x(), 0.001);
		assertTrue(user.getCooldowns().isOnCooldown(pot));
		// Map variables are reset so that later tests are not in dungeon mode.
		vars.playingDungeons = false;
		vars.currentRoomID = 0;
	}

	@Test
	void onHitAbilities() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer user = at(host.addPlayer("User"), 0.5, 0.5, 0);
		// blazing blade: normal fire becomes soul fire; a target in soul fire explodes and is put out
		CryptLurkerEntity t = lurker(level, 0.5, 3, 0), by = lurker(level, 1.5, 3, 0);
		// EXPLOSION_DAMAGE 5, ABILITY_RANGE 2, EFFECT_POTENCY 2.
		ItemStack blade = stack(Items.DIAMOND_SWORD, EXPLOSION_DAMAGE, 5, ABILITY_RANGE, 2, EFFECT_POTENCY, 2);
		BlazingBladeHitProcedure.execute(level, t.getX(), t.getY(), t.getZ(), t, user, blade);
		assertFalse(CustomFireHelper.isOnFire(t), "not burning: nothing happens");
		t.setRemainingFireTicks(100);
		// The first hit on a burning target turns its fire to soul fire and raises 100 ticks to
		// 130.
		BlazingBladeHitProcedure.execute(level, t.getX(), t.getY(), t.getZ(), t, user, blade);
		assertTrue(CustomFireHelper.isSoulFire(t));
		assertEquals(130, t.getRemainingFireTicks());
		// The second hit, on soul fire, explodes and puts the target out.
		BlazingBladeHitProcedure.execute(level, t.getX(), t.getY(), t.getZ(), t, user, blade);
		assertFalse(CustomFireHelper.isOnFire(t));
		// The lurker one block away, inside range 2, loses 5 (40 → 35). The attacking user is
		// unhurt.
		assertEquals(List.of(35f, 20f), List.of(by.getHealth(), user.getHealth()));
		// potheist: the target's effects move to the attacker
		t.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1));
		t.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0));
		PotheistHitProcedure.execute(level, t, user);
		assertTrue(t.getActiveEffects().isEmpty());
		// The speed effect keeps amplifier 1 and duration 200, and glowing keeps 100.
		assertEquals(List.of(1, 200, 100), List.of(user.getEffect(MobEffects.SPEED).getAmplifier(), user.getEffect(MobEffects.SPEED).getDuration(), user.getEffect(MobEffects.GLOWING).getDuration()));
		// soulsmith katana: a killed mob comes back with the stated share of its health; a living one does not
		ItemStack katana = stack(Items.DIAMOND_SWORD, EFFECT_POTENCY, 25);
		// The target is still alive here, so nothing is spawned.
		SoulsmithKatanaHitProcedure.execute(level, by.getX(), by.getY(), by.getZ(), by, katana);
		by.hurtServer(level, level.damageSources().generic(), 100);
		SoulsmithKatanaHitProcedure.execute(level, by.getX(), by.getY(), by.getZ(), by, katana);
		// The original target t is excluded; only the respawned lurker should be alive near by.
		List<CryptLurkerEntity> back = level.getEntitiesOfClass(CryptLurkerEntity.class, by.getBoundingBox().inflate(50), e -> e.isAlive() && e != t);
		assertEquals(1, back.size());
		// EFFECT_POTENCY 25 is 25% of 40 max health = 10.
		assertEquals(10, back.get(0).getHealth());
		// The "respawned" flag is set on the copy.
		assertTrue(back.get(0).getPersistentData().getBooleanOr("respawned", false));
	}

	@Test
	void heldAndTickAbilities() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer full = host.addPlayer("Full"), hurt = host.addPlayer("Hurt"), worse = host.addPlayer("Worse");
		// adrenaline blade: the more health missing, the stronger the damage and speed boosts
		ItemStack blade = stack(Items.DIAMOND_SWORD, EXTRA_DAMAGE, 1, EFFECT_POTENCY, 5, EFFECT_LENGTH, 40);
		// 15 of 20 health; Worse below drops to 10.
		hurt.setHealth(15);
		worse.setHealth(10);
		for (ServerPlayer p : List.of(full, hurt, worse))
			AdrenalineBladeHandTickProcedure.execute(host.level(), p, blade);
		// A player at full health gets no boosts.
		assertTrue(full.getActiveEffects().isEmpty());
		// 5 missing health gives amplifier 1 and 10 missing gives 2.
		assertEquals(1, hurt.getEffect(MinigamesModMobEffects.DAMAGE_BOOST).getAmplifier());
		assertEquals(2, worse.getEffect(MinigamesModMobEffects.DAMAGE_BOOST).getAmplifier());
		assertEquals(40, worse.getEffect(MinigamesModMobEffects.SPEED_BOOST).getDuration());
		// The speed boost adds 0.003 to the base 0.1.
		assertEquals(0.103, worse.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		// a full-charge hit under damage_boost does its level in per cent more
		CryptLurkerEntity hitByFull = lurker(host.level(), 0, 5, 0), hitByWorse = lurker(host.level(), 0, 5, 0);
		// The ticks let the attack charge refill, so the next hits are full-charge.
		host.tick(5);
		full.attack(hitByFull);
		worse.attack(hitByWorse);
		// A plain hit does 1 damage.
		assertEquals(1, hitByFull.getMaxHealth() - hitByFull.getHealth(), 1e-4);
		// damage_boost amplifier 2 adds 2%: 1 × 1.02.
		assertEquals(1.02, hitByWorse.getMaxHealth() - hitByWorse.getHealth(), 1e-4);
		// midas longsword tints the held sword
		ItemStack midas = new ItemStack(Items.DIAMOND_SWORD);
		MidasLongswordInHandProcedure.execute(midas);
		// The tint is stored as a hex string under tintColor in custom data.
		assertEquals("0xD0F4B10B", midas.get(DataComponents.CUSTOM_DATA).copyTag().getStringOr("tintColor", ""));
		// nerf hunters, then the effect lists line up: ids sorted, with their amplifiers and durations
		NerfHuntersOnEffectActiveTickProcedure.execute(full);
		// Effect ids come back sorted; the amplifier and duration lists below line up with them by
		// index.
		assertEquals(List.of("minecraft:glowing", "minecraft:mining_fatigue", "minecraft:resistance", "minecraft:slowness"), ReturnAllPotionEffectsProcedure.execute(full));
		assertEquals(List.of(0.0, 0.0, 99.0, 2.0), ReturnAllPotionEffectAmplifierProcedure.execute(full));
		assertEquals(List.of(2.0, 2.0, 2.0, 2.0), ReturnAllPotionEffectDurationProcedure.execute(full));
	}

	@Test
	void effectsChangeAttributesWhileActive() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("P");
		// All six of the mod's effect ids are registered.
		for (String id : List.of("slowdown", "speed_boost", "damage_resistance", "lifesteal", "stunned", "damage_boost"))
			assertTrue(BuiltInRegistries.MOB_EFFECT.get(Identifier.fromNamespaceAndPath("minigames", id)).isPresent(), id);
		double gravity = p.getAttributeValue(Attributes.GRAVITY), attackSpeed = p.getAttributeValue(Attributes.ATTACK_SPEED);
		// Arguments after the boolean are amplifier then duration: speed_boost at 2 for 5 ticks,
		// slowdown at 0 for 3 ticks.
		ApplyEffectProcedure.execute(level, p, false, 2, 5, "minigames:speed_boost");
		ApplyEffectProcedure.execute(level, p, false, 0, 3, "minigames:slowdown");
		// +0.003 from speed_boost and −0.001 from slowdown on the 0.1 base.
		assertEquals(0.1 + 0.003 - 0.001, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		assertEquals(gravity - 0.0008, p.getAttributeValue(Attributes.GRAVITY), 1e-9);
		assertEquals(attackSpeed - 0.04, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
		// Slowdown runs out after 3 ticks, and its gravity and attack speed changes go with it.
		host.tick(3);
		assertFalse(p.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		assertEquals(List.of(gravity, attackSpeed), List.of(p.getAttributeValue(Attributes.GRAVITY), p.getAttributeValue(Attributes.ATTACK_SPEED)));
		assertEquals(0.103, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		// Speed boost runs out after 5 ticks in all, restoring 0.1.
		host.tick(2);
		assertTrue(p.getActiveEffects().isEmpty());
		assertEquals(0.1, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		// unknown, malformed or no id, a client-side entity: nothing applied
		for (String id : new String[] { "minigames:nope", "Not An Id", null })
			ApplyEffectProcedure.execute(level, p, false, 0, 20, id);
		// The client's own player, on the client level.
		var local = Minecraft.getInstance().player;
		// On the client side, ApplyEffectProcedure applies nothing.
		ApplyEffectProcedure.execute(local.level(), local, false, 0, 20, "minigames:stunned");
		assertTrue(p.getActiveEffects().isEmpty() && local.getActiveEffects().isEmpty());
	}

	@Test
	void explosionRules() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		// Cause stands at the explosion centre; Near is one block to its +X.
		ServerPlayer cause = at(host.addPlayer("Cause"), 0.5, 0.5, 0), player = at(host.addPlayer("Near"), 1.5, 0.5, 0);
		CryptLurkerEntity mob = lurker(level, 0.5, 2.5, 0);
		// players only (never the cause), pushed away from the centre; the client side does nothing
		ExplodeProcedure.execute(level, 0.5, 64, 0.5, cause, true, false, 4, 1, 3, "normal");
		// A call on the client level has no effect on health.
		ExplodeProcedure.execute(Minecraft.getInstance().level, 0.5, 64, 0.5, cause, true, true, 4, 0, 3, "normal");
		// Near loses 4 (20 → 16). The cause and the mob are untouched.
		assertEquals(List.of(16f, 20f, 40f), List.of(player.getHealth(), cause.getHealth(), mob.getHealth()));
		// Near lies at +X of the centre, so it is pushed toward +X.
		assertTrue(player.getDeltaMovement().x > 0);
		// glass shattering: the glass sound, no particles
		level.sentParticles.clear();
		level.playedSounds.clear();
		// With the "shatter_glass" style, a glass-break sound plays and no particles are sent.
		ExplodeProcedure.execute(level, 0.5, 64, 0.5, cause, false, true, 0, 0, 10, "shatter_glass");
		assertTrue(level.sentParticles.isEmpty());
		assertEquals("minecraft:block.glass.break", level.playedSounds.get(0).sound().location().toString());
	}
}
