/*
 * A persistent melee mob that hunts players only while its dungeon room is active and plays a slam
 * animation on each hit. On the server, doHurtTarget sets the synced ANIM value to ANIM_SLAM and
 * tick counts slamTicks down to reset it. Clients react in onSyncedDataUpdated by starting or
 * stopping the slam AnimationState, and their tick runs the walk state only while no slam is
 * playing. The room id lives in DATA_ID, which is saved and loaded with the entity and falls back
 * to persistent data in getRoomID. isCurrentRoomActive gates both the melee goal and the
 * player-targeting goal.
 */
package net.mcreator.minigames.entity;

import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.AnimationWalkingProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class CryptLurkerEntity extends Monster {
	/**
	 * Texture name synced to clients, defaulting to "crypt_lurker" and saved under "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(CryptLurkerEntity.class, EntityDataSerializers.STRING);
	public static final EntityDataAccessor<Integer> ANIM = SynchedEntityData.defineId(CryptLurkerEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_ID = SynchedEntityData.defineId(CryptLurkerEntity.class, EntityDataSerializers.INT);

	public static final int ANIM_NONE = 0;
	public static final int ANIM_SLAM = 1;
	private static final int SLAM_TICKS = 20; // crypt_lurkerAnimation.slam lasts one second

	public final AnimationState animationState0 = new AnimationState(); // walk
	public final AnimationState animationState1 = new AnimationState(); // slam

	/**
	 * Server-only countdown that is nonzero while a slam started by doHurtTarget is still running.
	 */
	private int slamTicks = 0;

	public CryptLurkerEntity(EntityType<CryptLurkerEntity> type, Level world) {
		super(type, world);
		this.xpReward = 0;
		this.setNoAi(false);
		// Together with removeWhenFarAway returning false, this keeps the mob from despawning when
		// players leave.
		this.setPersistenceRequired();
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
		// This runs when a new ANIM value arrives. Starting at tickCount makes the slam clip play
		// from its first frame. Any other value stops it, and tick can then restart the walk.
		if (ANIM.equals(data)) {
			if (this.entityData.get(ANIM) == ANIM_SLAM) {
				this.animationState0.stop();
				this.animationState1.start(this.tickCount);
			} else {
				this.animationState1.stop();
			}
		}
		super.onSyncedDataUpdated(data);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(TEXTURE, "crypt_lurker");
		builder.define(ANIM, ANIM_NONE);
		builder.define(DATA_ID, 0);
	}

	public void setTexture(String texture) {
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		return this.entityData.get(TEXTURE);
	}

	public int getRoomID() {
		int id = this.entityData.get(DATA_ID);
		if (id == 0) {
			// If the synced id is 0, the id is read from persistent data "DataID" as an int,
			// falling back to its double form truncated, so 3.0 gives 3. A nonzero result is
			// copied into DATA_ID so that later calls and save data use it.
			id = this.getPersistentData().getIntOr("DataID", (int) this.getPersistentData().getDoubleOr("DataID", 0.0));
			if (id != 0) {
				this.entityData.set(DATA_ID, id);
			}
		}
		return id;
	}

	// Same room rule as ChurchSharpenerEntity: only hunt while the player is in this room
	public boolean isCurrentRoomActive() {
		int roomID = this.getRoomID();
		MinigamesModVariables.MapVariables mapVars = MinigamesModVariables.MapVariables.get(this.level());
		// A room-bound mob is active only when the map's currentRoomID equals its own; room 4
		// hunts only while currentRoomID is 4.
		if (roomID > 0) {
			return mapVars.currentRoomID == roomID;
		} else {
			// With no room id, the mob always hunts outside dungeon mode. Inside dungeon mode it
			// compares grid cells with the nearest player within 64 blocks, and with no such
			// player it stays inactive.
			if (!mapVars.playingDungeons) {
				return true;
			}
			Player player = this.level().getNearestPlayer(this, 64);
			if (player == null) {
				return false;
			}
			// The world is split into 29-block cells. floor keeps negative coordinates separate: x
			// = 57 gives cell 1, and x = -1 gives cell -1, not 0.
			int playerGridX = (int) Math.floor(player.getX() / 29.0);
			int playerGridZ = (int) Math.floor(player.getZ() / 29.0);
			int entityGridX = (int) Math.floor(this.getX() / 29.0);
			int entityGridZ = (int) Math.floor(this.getZ() / 29.0);
			return (playerGridX == entityGridX) && (playerGridZ == entityGridZ);
		}
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(1, new FloatGoal(this));
		// Both canUse and canContinueToUse check the room, so a chase already in progress stops as
		// soon as the room becomes inactive, not only when a new one would start.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false) {
			@Override
			public boolean canUse() {
				return isCurrentRoomActive() && super.canUse();
			}

			@Override
			public boolean canContinueToUse() {
				return isCurrentRoomActive() && super.canContinueToUse();
			}
		});
		// The third argument, true, requires line of sight before a player can be picked as the
		// target.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
			@Override
			public boolean canUse() {
				return isCurrentRoomActive() && super.canUse();
			}

			@Override
			public boolean canContinueToUse() {
				return isCurrentRoomActive() && super.canContinueToUse();
			}
		});
		// This goal has no room check, so damage can still give the mob a target in an inactive
		// room. The gated melee goal keeps it from chasing that target.
		this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.generic.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.generic.death"));
	}

	@Override
	public void addAdditionalSaveData(ValueOutput valueOutput) {
		super.addAdditionalSaveData(valueOutput);
		valueOutput.putString("Texture", this.getTexture());
		// This saves the synced value, so an id held only in persistent data is written here only
		// after getRoomID has copied it over.
		valueOutput.putInt("DataID", this.entityData.get(DATA_ID));
	}

	@Override
	public void readAdditionalSaveData(ValueInput valueInput) {
		super.readAdditionalSaveData(valueInput);
		this.setTexture(valueInput.getStringOr("Texture", "crypt_lurker"));
		// A missing key loads 0, which makes getRoomID fall back to persistent data again.
		this.entityData.set(DATA_ID, valueInput.getIntOr("DataID", 0));
	}

	// Every melee hit is a shield slam
	@Override
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		// The slam starts whether or not the hit lands. A second hit during a slam resets the
		// countdown to 20. It sets ANIM to the same value, though, which does not mark the data
		// dirty, so clients do not restart the clip.
		this.slamTicks = SLAM_TICKS;
		this.entityData.set(ANIM, ANIM_SLAM);
		return super.doHurtTarget(level, target);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide()) {
			// While the slam state runs, walking is forced false, so the walk clip stops and
			// cannot overlay the slam.
			boolean walking = !this.animationState1.isStarted() && AnimationWalkingProcedure.execute(this);
			if (walking && !this.animationState0.isStarted()) {
				this.animationState0.start(this.tickCount);
			} else if (!walking && this.animationState0.isStarted()) {
				this.animationState0.stop();
			}
		} else if (this.slamTicks > 0 && --this.slamTicks == 0) {
			this.entityData.set(ANIM, ANIM_NONE);
		}
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.25);
		builder = builder.add(Attributes.MAX_HEALTH, 40);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 4);
		// A follow range of 64 matches the 64-block nearest-player search in isCurrentRoomActive.
		builder = builder.add(Attributes.FOLLOW_RANGE, 64);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		builder = builder.add(MinigamesModAttributes.DROPPED_COINS, 10);
		return builder;
	}
}
