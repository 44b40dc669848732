/*
 * Drives the Church Sharpener's state machine through host ticks: a 50-tick wind-up, a charge at
 * the player, a pin that slows and hurts the victim each tick, and a stun when the pinned victim
 * strikes back. setUp builds a shared arena and tickUntilPinned advances time, while the room
 * checks read the dungeon's map variables on the server level. Further tests cover saving and
 * loading that state, the models the renderers submit to the client frame, and the synced room id
 * each room-bound mob exposes to ClientGlowManager and the potion procedure.
 */
package net.mcreator.minigames;

import static net.mcreator.minigames.entity.ChurchSharpenerEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.mcreator.minigames.client.ClientGlowManager;
import net.mcreator.minigames.client.model.Modelchurch_sharpener;
import net.mcreator.minigames.client.model.Modelcrypt_lurker;
import net.mcreator.minigames.client.renderer.ChurchSharpenerRenderer;
import net.mcreator.minigames.client.renderer.CryptLurkerRenderer;
import net.mcreator.minigames.entity.*;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.init.MinigamesModSounds;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.PotionExplosionRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.Test;

// Church Sharpener (wind-up, charge, pin, stun), Crypt Lurker, the room-bound mobs and their renderers, through the host.
class MobsTest {
	// a stone floor, the player and a sharpener of room 5 four blocks east of it, in a dungeon whose current room is roomNow
	private static ChurchSharpenerEntity setUp(StandInHost host, ServerPlayer player, double roomNow) {
		// A stone floor at y 63 from x -8 to 10 keeps the whole path between player and sharpener
		// solid; flag 3 updates neighbours and sends the change to clients.
		ServerLevel level = host.level();
		for (int x = -8; x <= 10; x++)
			for (int z = -8; z <= 8; z++)
				level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
		player.setPos(0.5, 64, 0.5);
		ChurchSharpenerEntity sharpener = MinigamesModEntities.CHURCH_SHARPENER.get().create(level, EntitySpawnReason.MOB_SUMMONED);
		// The room id is given as the persistent double DataID before the entity joins the level.
		sharpener.getPersistentData().putDouble("DataID", 5);
		sharpener.setPos(4.5, 64, 0.5);
		level.addFreshEntity(sharpener);
		MinigamesModVariables.MapVariables vars = MinigamesModVariables.MapVariables.get(level);
		// Dungeon mode on: the sharpener only leaves its wind-up when currentRoomID matches its
		// room 5.
		vars.playingDungeons = true;
		vars.currentRoomID = roomNow;
		return sharpener;
	}

	private static void tickUntilPinned(StandInHost host, ChurchSharpenerEntity sharpener) {
		// Bounded at 100 ticks, so a charge that never lands fails the assertion below instead of
		// looping forever.
		for (int i = 0; i < 100 && sharpener.getState() != STATE_ATTACKING; i++)
			host.tick(1);
		assertEquals(STATE_ATTACKING, sharpener.getState(), "the charge reaches the player");
	}

	@Test
	void sharpenerWindsUpChargesPinsAndIsStunnedWhenHit() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		ChurchSharpenerEntity sharpener = setUp(host, player, 5);
		// 49 ticks leave the sharpener one tick short of the end of its 50-tick wind-up.
		host.tick(49);
		assertEquals(STATE_SHARPENING, sharpener.getState());
		// playedSounds holds every sound the level played since reset, so the count covers the
		// whole wind-up.
		assertEquals(2, host.level().playedSounds.stream().filter(s -> s.sound() == MinigamesModSounds.PVP_SWORDSHIT.get()).count(), "two sword cues in the wind-up");
		host.tick(1);
		assertEquals(STATE_CHARGING, sharpener.getState());
		// ANIM 1 is the charge animation; the stun below sets 2.
		assertEquals(1, sharpener.getEntityData().get(ANIM));
		assertSame(player, sharpener.getTarget());
		tickUntilPinned(host, sharpener);
		assertTrue(player.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		assertTrue(isVictimPinned(player));
		// Health is read right after the pin, so each later tick takes exactly one point off it.
		float health = player.getHealth();
		host.tick(1);
		assertEquals(health - 1.0F, player.getHealth(), 1e-4, "one point of damage per pinned tick");
		host.tick(1);
		assertEquals(health - 2.0F, player.getHealth(), 1e-4);
		// the pinned player hits back: the sharpener is stunned, takes no damage, and lets go
		float own = sharpener.getHealth();
		// hurtServer returns false because the hit becomes a stun, not damage.
		assertFalse(sharpener.hurtServer(host.level(), host.level().damageSources().playerAttack(player), 6.0F));
		assertEquals(STATE_STUNNED, sharpener.getState());
		assertEquals(2, sharpener.getEntityData().get(ANIM));
		assertEquals(own, sharpener.getHealth());
		assertFalse(player.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		assertFalse(isVictimPinned(player));
		float freed = player.getHealth();
		// Fifty stunned ticks leave the freed player's health unchanged, then the state goes back
		// to the wind-up, not the charge.
		host.tick(50);
		assertEquals(freed, player.getHealth(), "no damage while stunned");
		assertEquals(STATE_SHARPENING, sharpener.getState(), "a new wind-up after 50 stunned ticks");
		// hit outside the pin: plain damage, no stun
		assertTrue(sharpener.hurtServer(host.level(), host.level().damageSources().playerAttack(player), 6.0F));
		// Away from the pin the full 6 points are taken.
		assertEquals(own - 6.0F, sharpener.getHealth());
		assertEquals(STATE_SHARPENING, sharpener.getState());
	}

	@Test
	void sharpenerChargesOnlyInItsActiveRoom() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		// Room 6 is current while the sharpener belongs to room 5, so it must stay in the wind-up.
		ChurchSharpenerEntity sharpener = setUp(host, player, 6);
		host.tick(80);
		assertEquals(STATE_SHARPENING, sharpener.getState(), "another room is active");
		// the room becomes active: the wind-up starts over from 20 ticks
		MinigamesModVariables.MapVariables.get(host.level()).currentRoomID = 5;
		// After 19 of the 20 ticks it is still winding up; the 20th tick starts the charge.
		host.tick(19);
		assertEquals(STATE_SHARPENING, sharpener.getState());
		host.tick(1);
		assertEquals(STATE_CHARGING, sharpener.getState());
		// the player leaves the room mid-charge: back to the wind-up, target dropped
		MinigamesModVariables.MapVariables.get(host.level()).currentRoomID = 7;
		host.tick(1);
		assertEquals(STATE_SHARPENING, sharpener.getState());
		assertNull(sharpener.getTarget());
		// a sharpener without a room id follows the 29-block grid while in a dungeon, and always hunts outside one
		ChurchSharpenerEntity roomless = MinigamesModEntities.CHURCH_SHARPENER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		roomless.setPos(4.5, 64, 0.5);
		assertTrue(roomless.isCurrentRoomActive());
		// 26 blocks east of the first spot, across the 29-block room width, it falls in another
		// grid room, one that currentRoomID 7 does not match.
		roomless.setPos(30.5, 64, 0.5);
		assertFalse(roomless.isCurrentRoomActive());
		// Outside a dungeon the room check passes wherever the sharpener stands.
		MinigamesModVariables.MapVariables.get(host.level()).playingDungeons = false;
		assertTrue(roomless.isCurrentRoomActive());
	}

	@Test
	void pinIsReleasedBeyondReachForCreativeAndDeadVictims() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		ChurchSharpenerEntity sharpener = setUp(host, player, 5);
		// Fifty ticks finish the wind-up; the charge then runs until the pin.
		host.tick(50);
		tickUntilPinned(host, sharpener);
		// Three blocks west of the pin point is beyond the reach, so the pin breaks and the
		// sharpener chases again.
		player.setPos(player.getX() - 3.0, 64, 0.5); // beyond 2.5 blocks
		host.tick(1);
		assertEquals(STATE_CHARGING, sharpener.getState());
		assertFalse(player.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		tickUntilPinned(host, sharpener);
		// A dead victim is released on the next tick while the sharpener keeps charging.
		player.setHealth(0.0F); // the victim dies
		host.tick(1);
		assertFalse(isVictimPinned(player));
		assertEquals(STATE_CHARGING, sharpener.getState());
		// Health is restored so the player can be pinned a third time.
		player.setHealth(20.0F);
		tickUntilPinned(host, sharpener);
		// Creative mode alone, with the player still in reach, releases the pin.
		player.setGameMode(GameType.CREATIVE);
		host.tick(1);
		assertFalse(isVictimPinned(player));
		assertFalse(player.hasEffect(MinigamesModMobEffects.SLOWDOWN));
		host.tick(5);
		assertEquals(STATE_CHARGING, sharpener.getState(), "creative players are not pinned");
	}

	@Test
	void sharpenerResumesItsStateAfterSaveAndLoad() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		ChurchSharpenerEntity sharpener = setUp(host, player, 5);
		host.tick(10);
		TagValueOutput mid = new TagValueOutput(new CompoundTag());
		// Ten ticks into the 50-tick wind-up, 50 - 10 = 40 ticks remain to be saved.
		sharpener.addAdditionalSaveData(mid);
		// A fallback of -1 makes a missing key fail the check.
		assertEquals(STATE_SHARPENING, mid.buildResult().getIntOr("SharpenerState", -1));
		assertEquals(40, mid.buildResult().getIntOr("StateTicks", 0), "the remaining wind-up is kept");
		host.tick(40);
		assertEquals(STATE_CHARGING, sharpener.getState());
		TagValueOutput out = new TagValueOutput(new CompoundTag());
		sharpener.addAdditionalSaveData(out);
		// The saved sharpener is discarded so only the loaded copy goes after the player.
		sharpener.discard();
		ChurchSharpenerEntity loaded = MinigamesModEntities.CHURCH_SHARPENER.get().create(host.level(), EntitySpawnReason.LOAD);
		loaded.readAdditionalSaveData(new TagValueInput(out.buildResult()));
		// Placed where the saved one stood, so the charge resumes from the same distance.
		loaded.moveTo(sharpener.getX(), sharpener.getY(), sharpener.getZ(), sharpener.getYRot(), 0.0F); // the entity's own position and rotation
		host.level().addFreshEntity(loaded);
		assertEquals(STATE_CHARGING, loaded.getState());
		assertEquals(1, loaded.getEntityData().get(ANIM), "the chase animation, not the wind-up");
		assertEquals(5, loaded.getRoomID());
		tickUntilPinned(host, loaded); // no new wind-up
		assertTrue(player.hasEffect(MinigamesModMobEffects.SLOWDOWN));
	}

	@Test
	void renderersFromTheClientRegistrationDrawBothMobs() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		// Room 6 is not the sharpener's room, so it stays in its wind-up while the frame is drawn.
		ChurchSharpenerEntity sharpener = setUp(host, player, 6);
		CryptLurkerEntity lurker = MinigamesModEntities.CRYPT_LURKER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		lurker.setPos(-2.5, 64, 0.5);
		host.level().addFreshEntity(lurker);
		// doHurtTarget both hits the player and switches the lurker's synced ANIM to the slam.
		assertTrue(lurker.doHurtTarget(host.level(), player), "a melee hit is a shield slam");
		assertEquals(CryptLurkerEntity.ANIM_SLAM, lurker.getEntityData().get(CryptLurkerEntity.ANIM));
		host.tick(1);
		// lastFrame holds the model submissions of the frame drawn during the last host tick.
		SubmitNodeCollector frame = Minecraft.getInstance().levelRenderer.lastFrame;
		SubmitNodeCollector.ModelSubmit s = frame.models.stream().filter(m -> m.model() instanceof Modelchurch_sharpener).findFirst().orElseThrow();
		SubmitNodeCollector.ModelSubmit l = frame.models.stream().filter(m -> m.model() instanceof Modelcrypt_lurker).findFirst().orElseThrow();
		// The renderers store the entity itself in the render state under ENTITY_KEY, so each
		// submission can be traced back to its mob.
		assertSame(sharpener, ((LivingEntityRenderState) s.state()).getRenderData(ChurchSharpenerRenderer.ENTITY_KEY));
		assertSame(lurker, ((LivingEntityRenderState) l.state()).getRenderData(CryptLurkerRenderer.ENTITY_KEY));
		assertEquals(2, frame.models.stream().filter(m -> m.model() instanceof Modelcrypt_lurker).count(), "the lurker and its emissive layer");
		// Counting the tick above, the slam has now run 21 ticks.
		host.tick(20);
		assertEquals(CryptLurkerEntity.ANIM_NONE, lurker.getEntityData().get(CryptLurkerEntity.ANIM), "the slam ends after a second");
		assertFalse(lurker.animationState1.isStarted());
	}

	@Test
	void roomBoundMobsCarryTheRoomTheyWereGiven() {
		StandInHost host = StandInHost.boot();
		host.reset();
		host.addPlayer("Dev");
		List<String> ids = List.of("church_sharpener", "crypt_lurker", "candlehead", "demon", "preacher", "sculkling", "shield_angel", "worshipper",
				"gravedigger", "gravedigger_miniboss", "laser_statue");
		// Ids are handed out from 11 to 21, one per type, so a mix-up between two types shows up
		// as a wrong number.
		int room = 10;
		for (String id : ids) {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse("minigames:" + id));
			assertNotNull(type, id);
			// The mob is added to the level before its synced data is written.
			Mob mob = (Mob) type.create(host.level(), EntitySpawnReason.MOB_SUMMONED);
			host.level().addFreshEntity(mob);
			assertTrue(DefaultAttributes.hasSupplier(type), id + " has attributes");
			@SuppressWarnings("unchecked")
			EntityDataAccessor<Integer> dataId = (EntityDataAccessor<Integer>) readDataId(mob.getClass());
			mob.getEntityData().set(dataId, ++room);
			// Both readers must return the synced value just written.
			assertEquals(room, ClientGlowManager.getEntityRoomId(mob), id);
			assertEquals(room, PotionExplosionRightclickedProcedure.getEntityRoomId(mob), id);
		}
		// a room id given by the dungeon as persistent "DataID" (a double) is read and carried on the synced data
		GravediggerEntity digger = MinigamesModEntities.GRAVEDIGGER.get().create(host.level(), EntitySpawnReason.MOB_SUMMONED);
		// Not added to the level: the double 4 from DataID shows up as int 4 both in the reader
		// and in the synced DATA_ID.
		digger.getPersistentData().putDouble("DataID", 4);
		assertEquals(4, ClientGlowManager.getEntityRoomId(digger));
		assertEquals(4, digger.getEntityData().get(GravediggerEntity.DATA_ID));
	}

	/**
	 * getField finds public fields only, inherited ones included; a missing field becomes an
	 * AssertionError that names the class.
	 */
	private static Object readDataId(Class<?> c) {
		try {
			return c.getField("DATA_ID").get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(c + " has no DATA_ID", e);
		}
	}
}
