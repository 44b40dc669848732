/*
 * Implements a hostile mob that repeats a four-state cycle: a 50-tick sharpening windup, a charge
 * that steers at most 4 degrees per tick, a pin that holds the first player it touches and hurts
 * them every tick, and a 50-tick stun after a wall hit or after taking damage while pinning. The
 * server-side branch of tick and the hurtServer and travel overrides change the state and copy it
 * into the synced ANIM value. The client-side branch of tick and onSyncedDataUpdated turn ANIM
 * into one running AnimationState. Pinned players are tracked in a static UUID set shared by every
 * instance, and in a synced entity id so clients can answer isVictimPinned. Whether the entity
 * acts depends on isCurrentRoomActive, which compares a room id with map variables or, without an
 * id, with a 29-block grid cell around the nearest player.
 */
package net.mcreator.minigames.entity;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.client.model.animations.church_sharpenerAnimation;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.init.MinigamesModSounds;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.procedures.ApplyEffectProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class ChurchSharpenerEntity extends Monster {
	/**
	 * Synced texture name; it defaults to "church_sharpener" and is saved under "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(ChurchSharpenerEntity.class,
			EntityDataSerializers.STRING);
	/**
	 * Synced animation selector: 0, 1 and 2 start the sharpening, chase and stun states and stop
	 * the others, while -1, -2 and -3 stop one state each.
	 */
	public static final EntityDataAccessor<Integer> ANIM = SynchedEntityData.defineId(ChurchSharpenerEntity.class, EntityDataSerializers.INT);
	/**
	 * Synced room id; 0 means unset, so getRoomID falls back to persistent data.
	 */
	public static final EntityDataAccessor<Integer> DATA_ID = SynchedEntityData.defineId(ChurchSharpenerEntity.class, EntityDataSerializers.INT);
	/**
	 * Entity id of the pinned player, or -1 when nothing is pinned; clients read it because they
	 * cannot see the server-side set.
	 */
	public static final EntityDataAccessor<Integer> PINNED_TARGET_ID = SynchedEntityData.defineId(ChurchSharpenerEntity.class, EntityDataSerializers.INT);

	/**
	 * Values of the state field, saved as "SharpenerState".
	 */
	public static final int STATE_SHARPENING = 0;
	public static final int STATE_CHARGING = 1;
	public static final int STATE_ATTACKING = 2;
	public static final int STATE_STUNNED = 3; // Stunned after hitting a wall or being hit while pinning

	/**
	 * Static and therefore shared by every sharpener. Entries are added when a player is pinned
	 * and removed by unpinVictim; only the server branch of isVictimPinned reads it.
	 */
	private static final Set<UUID> PINNED_VICTIMS = Collections.newSetFromMap(new ConcurrentHashMap<>());

	/**
	 * Indexes match ANIM: 0 sharpening, 1 chase, 2 stun.
	 */
	public final AnimationState animationState0 = new AnimationState();
	public final AnimationState animationState1 = new AnimationState();
	public final AnimationState animationState2 = new AnimationState();

	private int state = STATE_SHARPENING;
	/**
	 * Countdown for the sharpening and stunned states; 50 ticks is both the first windup and the
	 * stun length.
	 */
	private int stateTicks = 50;
	/**
	 * Counts charge ticks so the charge sound plays on every even count; reset to 0 each time a
	 * charge starts.
	 */
	private int soundTicks = 0;
	/**
	 * Not saved: after a reload in the attacking state this is null, so the pin branch of tick
	 * releases at once and returns to charging.
	 */
	private LivingEntity pinnedTarget = null;

	/**
	 * Zero experience plus required persistence, together with removeWhenFarAway returning false,
	 * keeps the mob from despawning.
	 */
	public ChurchSharpenerEntity(EntityType<ChurchSharpenerEntity> type, Level world) {
		super(type, world);
		this.xpReward = 0;
		this.setNoAi(false);
		this.setPersistenceRequired();
	}

	public int getState() {
		return this.state;
	}

	/**
	 * On the server the answer comes from the shared UUID set. On a client it checks only
	 * sharpeners found within the victim's box inflated by 4 blocks. That is enough because a pin
	 * is released once the distance passes 2.5 blocks.
	 */
	public static boolean isVictimPinned(Entity entity) {
		if (entity == null)
			return false;
		if (!entity.level().isClientSide()) {
			return PINNED_VICTIMS.contains(entity.getUUID());
		} else {
			// Client side: check the synced pinned target of nearby sharpeners
			List<ChurchSharpenerEntity> sharpeners = entity.level().getEntitiesOfClass(
					ChurchSharpenerEntity.class,
					entity.getBoundingBox().inflate(4.0));
			for (ChurchSharpenerEntity sharpener : sharpeners) {
				if (sharpener.entityData.get(PINNED_TARGET_ID) == entity.getId()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Called on death, removal, damage during a pin and release. The synced id is reset to -1 even
	 * when no target is held, so clients never keep a stale pin.
	 */
	private void unpinVictim() {
		if (this.pinnedTarget != null) {
			PINNED_VICTIMS.remove(this.pinnedTarget.getUUID());
			if (this.pinnedTarget instanceof LivingEntity livingTarget) {
				livingTarget.removeEffect(MinigamesModMobEffects.SLOWDOWN);
			}
			this.pinnedTarget = null;
		}
		this.entityData.set(PINNED_TARGET_ID, -1);
	}

	@Override
	public void push(double x, double y, double z) {
		if (this.state == STATE_CHARGING)
			return;
		super.push(x, y, z);
	}

	@Override
	public void push(Entity entity) {
		if (this.state == STATE_CHARGING)
			return;
		super.push(entity);
	}

	@Override
	public void knockback(double strength, double x, double z) {
		if (this.state == STATE_CHARGING)
			return;
		super.knockback(strength, x, z);
	}

	@Override
	public boolean isPushable() {
		if (this.state == STATE_CHARGING)
			return false;
		return super.isPushable();
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
		if (ANIM.equals(data)) {
			switch (this.entityData.get(ANIM)) {
				case -1 -> this.animationState0.stop();
				case 0 -> {
					this.animationState1.stop();
					this.animationState2.stop();
					this.animationState0.start(this.tickCount);
				}
				case 1 -> {
					this.animationState0.stop();
					this.animationState2.stop();
					this.animationState1.start(this.tickCount);
				}
				case 2 -> {
					this.animationState0.stop();
					this.animationState1.stop();
					this.animationState2.start(this.tickCount);
				}
				case -2 -> this.animationState1.stop();
				case -3 -> this.animationState2.stop();
			}
		}
		super.onSyncedDataUpdated(data);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(TEXTURE, "church_sharpener");
		builder.define(ANIM, 0);
		builder.define(DATA_ID, 0);
		builder.define(PINNED_TARGET_ID, -1);
	}

	public void setTexture(String texture) {
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		return this.entityData.get(TEXTURE);
	}

	/**
	 * The synced value wins. If it is 0, "DataID" is read from persistent data as an int, falling
	 * back to a stored double truncated to int (3.0 gives 3). A nonzero result is cached in synced
	 * data, while 0 is not, so the lookup repeats.
	 */
	public int getRoomID() {
		int id = this.entityData.get(DATA_ID);
		if (id == 0) {
			id = this.getPersistentData().getIntOr("DataID", (int) this.getPersistentData().getDoubleOr("DataID", 0.0));
			if (id != 0) {
				this.entityData.set(DATA_ID, id);
			}
		}
		return id;
	}

	/**
	 * A positive room id must equal the map's currentRoomID. Without one, the mob is active
	 * whenever dungeons are not being played. Otherwise it needs a player within 64 blocks in the
	 * same 29-block cell: a player at x=30 is in cell 1 and a sharpener at x=28 in cell 0, so it
	 * stays inactive. Math.floor puts x=-1 in cell -1, not cell 0.
	 */
	public boolean isCurrentRoomActive() {
		int roomID = this.getRoomID();
		MinigamesModVariables.MapVariables mapVars = MinigamesModVariables.MapVariables.get(this.level());
		if (roomID > 0) {
			return mapVars.currentRoomID == roomID;
		} else {
			if (!mapVars.playingDungeons) {
				return true;
			}
			Player player = this.level().getNearestPlayer(this, 64);
			if (player == null) {
				return false;
			}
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
		// Vanilla target selector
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
		this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		// Sound events are looked up in the registry by id on each call.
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
		valueOutput.putInt("DataID", this.entityData.get(DATA_ID));
		valueOutput.putInt("SharpenerState", this.state);
		valueOutput.putInt("StateTicks", this.stateTicks);
	}

	@Override
	public void readAdditionalSaveData(ValueInput valueInput) {
		super.readAdditionalSaveData(valueInput);
		this.setTexture(valueInput.getStringOr("Texture", "church_sharpener"));
		this.entityData.set(DATA_ID, valueInput.getIntOr("DataID", 0));
		this.state = valueInput.getIntOr("SharpenerState", STATE_SHARPENING);
		this.stateTicks = valueInput.getIntOr("StateTicks", 50);
		this.entityData.set(ANIM, this.state == STATE_STUNNED ? 2 : this.state == STATE_SHARPENING ? 0 : 1);
	}

	/**
	 * Probes the block 0.65 blocks ahead along the yaw, where Minecraft's forward vector is (-sin,
	 * cos), at 0.8 blocks above the feet. Stairs or slabs there, or an empty collision shape
	 * there, do not count as a wall. A solid block there counts unless the block at 0.2 height is
	 * a stair, so obstacles lower than 0.8 never stun.
	 */
	private boolean isDirectWallHit() {
		double rad = Math.toRadians(this.getYRot());
		double fX = -Math.sin(rad);
		double fZ = Math.cos(rad);

		double checkX = this.getX() + fX * 0.65;
		double checkZ = this.getZ() + fZ * 0.65;

		// Check mid-height collision
		BlockPos midPos = BlockPos.containing(checkX, this.getY() + 0.8, checkZ);
		BlockState midState = this.level().getBlockState(midPos);

		// Allow climbing stairs and leaping over slabs instead of wall bouncing
		if (midState.getBlock() instanceof StairBlock || midState.is(BlockTags.STAIRS)
				|| midState.getBlock() instanceof SlabBlock || midState.is(BlockTags.SLABS)) {
			return false;
		}

		if (!midState.getCollisionShape(this.level(), midPos).isEmpty()) {
			// Check foot-level collision as well to verify if it's a full gap or awkward
			// step
			BlockPos footPos = BlockPos.containing(checkX, this.getY() + 0.2, checkZ);
			BlockState footState = this.level().getBlockState(footPos);

			// If footPos is stairs, allow it
			if (footState.getBlock() instanceof StairBlock || footState.is(BlockTags.STAIRS)) {
				return false;
			}

			return true;
		}
		return false;
	}

	@Override
	public void travel(Vec3 travelVector) {
		// Stand still outside the charge; charging uses custom movement
		if (this.isAlive()) {
			if (this.state == STATE_SHARPENING || this.state == STATE_ATTACKING || this.state == STATE_STUNNED) {
				super.travel(Vec3.ZERO);
				return;
			}
			if (this.state == STATE_CHARGING) { // Charging
				Vec3 vel = this.getDeltaMovement();

				// Manually apply gravity since we overrode the default behavior
				if (!this.isNoGravity()) {
					vel = vel.add(0.0, -0.08, 0.0);
				}

				// Manually apply movement
				this.move(MoverType.SELF, vel);

				// Handle horizontal collision with a wall
				if (!this.level().isClientSide() && this.horizontalCollision && (Math.abs(vel.x) > 0.05 || Math.abs(vel.z) > 0.05)) {
					if (isDirectWallHit()) {
						this.state = STATE_STUNNED;
						this.stateTicks = 50;
						this.entityData.set(ANIM, 2); // Switch to stun animation
						this.setDeltaMovement(Vec3.ZERO);
						// Hurt self upon hitting wall directly
						super.hurtServer((ServerLevel) this.level(), this.level().damageSources().generic(), 5.0F);
						return;
					}
				}

				// Apply friction manually
				Vec3 afterMove = this.getDeltaMovement();
				// The drag multiplies horizontal speed by 0.95 on ground and 0.98 in the air.
				// Vertical speed is always multiplied by 0.98.
				double drag = this.onGround() ? 0.95 : 0.98;
				this.setDeltaMovement(afterMove.x * drag, afterMove.y * 0.98, afterMove.z * drag);
				return;
			}
		}
		super.travel(travelVector);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource damagesource, float amount) {
		// Stun immediately when attacked during pin phase
		if (this.state == STATE_ATTACKING) {
			this.unpinVictim();

			this.state = STATE_STUNNED;
			this.stateTicks = 50;
			this.entityData.set(ANIM, 2); // Switch to stun animation

			// Lock our velocity so we don't get knocked around
			this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);

			this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
					MinigamesModSounds.PVP_SWORDSHIT.get(), SoundSource.HOSTILE, 1, 2);

			// Lock body facing towards attacker
			Entity attacker = damagesource.getEntity() != null ? damagesource.getEntity() : damagesource.getDirectEntity();
			if (attacker != null) {
				double dx = attacker.getX() - this.getX();
				double dz = attacker.getZ() - this.getZ();
				// atan2 gives the angle from the +X axis, and subtracting 90 turns it into
				// Minecraft yaw. An attacker straight along +Z gives atan2(1,0)=90 degrees, so the
				// yaw is 0, which faces +Z. Setting yRotO too prevents a visible swing from
				// interpolation.
				float hitYaw = (float) (Mth.atan2(dz, dx) * (180 / Math.PI)) - 90F;
				this.setYRot(hitYaw);
				this.yRotO = hitYaw;
				this.setYHeadRot(hitYaw);
				this.yBodyRot = hitYaw;
			}
			return false; // Not dead yet, just stunned
		}
		return super.hurtServer(level, damagesource, amount);
	}

	@Override
	public void die(DamageSource damageSource) {
		// Unpinning before death and removal clears the shared set entry and the slowdown effect,
		// which would otherwise outlive this entity.
		this.unpinVictim();
		super.die(damageSource);
	}

	@Override
	public void remove(Entity.RemovalReason reason) {
		this.unpinVictim();
		super.remove(reason);
	}

	@Override
	public void tick() {
		super.tick();
		// Client branch: keeps the AnimationState that matches ANIM running and restarts it when
		// its clip length has elapsed.
		if (this.level().isClientSide()) {
			int currentAnim = this.entityData.get(ANIM);
			if (currentAnim == 0 && !this.animationState0.isStarted()) {
				this.animationState1.stop();
				this.animationState2.stop();
				this.animationState0.start(this.tickCount);
			} else if (currentAnim == 1 && !this.animationState1.isStarted()) {
				this.animationState0.stop();
				this.animationState2.stop();
				this.animationState1.start(this.tickCount);
			} else if (currentAnim == 2 && !this.animationState2.isStarted()) {
				this.animationState0.stop();
				this.animationState1.stop();
				this.animationState2.start(this.tickCount);
			}

			// Custom looping for sharpening
			if (this.animationState0.isStarted()) {
				float elapsedSeconds = this.animationState0.getTimeInMillis(this.tickCount) / 1000.0F;
				if (elapsedSeconds >= church_sharpenerAnimation.sharpening.lengthInSeconds()) {
					// A non-looping sharpening clip is stopped here, but because ANIM is still 0
					// the start check above restarts it on the next tick.
					if (!church_sharpenerAnimation.sharpening.looping()) {
						this.animationState0.stop();
					} else {
						this.animationState0.start(this.tickCount);
					}
				}
			}

			// Force loop for chase animation if it ends
			if (this.animationState1.isStarted()) {
				float elapsedSeconds = this.animationState1.getTimeInMillis(this.tickCount) / 1000.0F;
				if (elapsedSeconds >= church_sharpenerAnimation.chase.lengthInSeconds()) {
					this.animationState1.start(this.tickCount);
				}
			}

			// Custom looping for stun
			if (this.animationState2.isStarted()) {
				float elapsedSeconds = this.animationState2.getTimeInMillis(this.tickCount) / 1000.0F;
				if (elapsedSeconds >= church_sharpenerAnimation.stun.lengthInSeconds()) {
					if (!church_sharpenerAnimation.stun.looping()) {
						this.animationState2.stop();
					} else {
						this.animationState2.start(this.tickCount);
					}
				}
			}
		} else {
			// Server branch: the state machine.
			if (!this.isAlive())
				return;

			if (this.state == STATE_SHARPENING) {
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0); // Stand still during windup

				if (this.entityData.get(ANIM) != 0) {
					this.entityData.set(ANIM, 0);
				}

				// While the room is inactive the countdown is held at 20. The first active tick
				// then gives 19, which plays the second sound cue, and the charge starts 19 ticks
				// later. A fresh 50-tick windup plays cues at 42 and 19 and charges when it
				// reaches 0.
				if (!this.isCurrentRoomActive()) {
					this.stateTicks = 20;
					return;
				}
				this.stateTicks--;

				// Sword sound cues during the windup
				if (this.stateTicks == 42 || this.stateTicks == 19) {
					this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
							MinigamesModSounds.PVP_SWORDSHIT.get(),
							SoundSource.HOSTILE, 1, 0.6F);
				}

				if (this.stateTicks <= 0) {
					this.state = STATE_CHARGING;
					this.entityData.set(ANIM, 1); // Switch to chase animation
					this.soundTicks = 0;

					// Force update target to nearest player at start of charge
					LivingEntity target = this.getTarget();
					// An invalid current target is replaced by the nearest player within 32
					// blocks, but only if that player is alive and not in creative or spectator
					// mode. With no target the charge still starts along the current yaw.
					if (target == null || !target.isAlive() || (target instanceof Player player
							&& (player.isCreative() || player.isSpectator()))) {
						// Vanilla targeting
						Player nearestPlayer = this.level().getNearestPlayer(this, 32);
						if (nearestPlayer != null) {
							if (nearestPlayer.isCreative() || nearestPlayer.isSpectator() || !nearestPlayer.isAlive()) {
								nearestPlayer = null;
							}
						}
						target = nearestPlayer;
						if (target != null) {
							this.setTarget(target);
						}
					}

					if (target != null) {
						// Lock onto target
						double dx = target.getX() - this.getX();
						double dz = target.getZ() - this.getZ();
						float targetYaw = (float) (Mth.atan2(dz, dx) * (180 / Math.PI)) - 90F;
						this.setYRot(targetYaw);
						this.yRotO = targetYaw;
						this.setYHeadRot(targetYaw);
						this.yBodyRot = targetYaw;
					}
				}
			} else if (this.state == STATE_CHARGING) { // Charge
				// Leaving the room mid-charge resets to a full 50-tick windup and drops the
				// target.
				if (!this.isCurrentRoomActive()) {
					this.state = STATE_SHARPENING;
					this.stateTicks = 50;
					this.entityData.set(ANIM, 0); // Revert back to sharpening windup
					this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
					this.setTarget(null);
					return;
				}

				this.soundTicks++;
				// Charging sound every other tick
				if (this.soundTicks % 2 == 0) {
					this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
							BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.witch.throw")),
							SoundSource.HOSTILE, 0.7f, 2);
				}

				// The box is grown by 0.35 blocks, and the first matching player in the returned
				// list is pinned. Setting state to attacking here means the steering code below is
				// skipped this tick.
				AABB hitBox = this.getBoundingBox().inflate(0.35);
				List<Player> nearbyPlayers = this.level().getEntitiesOfClass(Player.class, hitBox, e -> e.isAlive() && !e.isCreative() && !e.isSpectator());
				if (!nearbyPlayers.isEmpty()) {
					Player hitPlayer = nearbyPlayers.get(0);
					this.pinnedTarget = hitPlayer;
					this.state = STATE_ATTACKING;

					// Lock our velocity so we don't get knocked around
					this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);

					PINNED_VICTIMS.add(hitPlayer.getUUID());
					this.entityData.set(PINNED_TARGET_ID, hitPlayer.getId());
					// (Do not deal immediate damage upon pinning, only sync state)

					ApplyEffectProcedure.execute(this.level(), this.pinnedTarget, false, 50, 6000, "minigames:slowdown");
					return;
				}

				// Non-homing math: forces target to actively dodge, but smoothly adjust heading
				// to stay within a 4-degree turning limit per tick
				LivingEntity target = this.getTarget();
				if (target == null || !target.isAlive() || (target instanceof Player player && (player.isCreative() || player.isSpectator()))) {
					Player nearestPlayer = this.level().getNearestPlayer(this, 32);
					if (nearestPlayer != null) {
						if (nearestPlayer.isCreative() || nearestPlayer.isSpectator() || !nearestPlayer.isAlive()) {
							nearestPlayer = null;
						}
					}
					target = nearestPlayer;
					if (target != null) {
						this.setTarget(target);
					}
				}

				if (target != null) {
					double dx = target.getX() - this.getX();
					double dz = target.getZ() - this.getZ();
					float targetYaw = (float) (Mth.atan2(dz, dx) * (180 / Math.PI)) - 90F;
					float currentYaw = this.getYRot();
					// wrapDegrees brings the difference into [-180, 180), so a target at 10
					// degrees seen from 350 degrees gives +20, not -340. The clamp turns by at
					// most 4 degrees per tick, so a 90-degree turn takes 23 ticks.
					float yawDiff = Mth.wrapDegrees(targetYaw - currentYaw);
					float turnRate = 4.0F; // Strict turning rate limit for dodging
					float newYaw = currentYaw + Mth.clamp(yawDiff, -turnRate, turnRate);

					this.setYRot(newYaw);
					this.yRotO = newYaw;
					this.setYHeadRot(newYaw);
					this.yBodyRot = newYaw;
				}

				// Apply force vector smoothly based on updated heading
				float rad = (float) Math.toRadians(this.getYRot());
				double forwardX = -Math.sin(rad);
				double forwardZ = Math.cos(rad);
				double targetSpeed = 0.45;

				Vec3 vel = this.getDeltaMovement();
				// Use softer smoothing for dodging: get 12% of the way towards direction
				// Ensures smooth arcs instead of jerky linear top speeds.
				double blend = 0.12;
				// Each tick, velocity moves 12% of the way toward 0.45 blocks per tick along the
				// heading. Because super.tick() runs travel before this code, the blend feeds the
				// next move. On ground the speed settles where v = 0.95 × (0.88v + 0.054), about
				// 0.31 blocks per tick.
				double newVx = vel.x * (1.0 - blend) + forwardX * targetSpeed * blend;
				double newVz = vel.z * (1.0 - blend) + forwardZ * targetSpeed * blend;

				this.setDeltaMovement(newVx, vel.y, newVz);
			} else if (this.state == STATE_ATTACKING) { // Attack (Pin)
				// Pinning holds the sharpener still horizontally but keeps vertical motion, so it
				// can still fall.
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);

				// Release player if too far away or dead
				if (this.pinnedTarget == null || !this.pinnedTarget.isAlive()
						|| this.distanceToSqr(this.pinnedTarget) > 6.25
						|| (this.pinnedTarget instanceof Player player && (player.isCreative() || player.isSpectator()))) {
					this.unpinVictim();
					this.state = STATE_CHARGING;
					this.soundTicks = 0;
					return;
				}

				// Maintain lookAt player
				double dx = this.pinnedTarget.getX() - this.getX();
				double dz = this.pinnedTarget.getZ() - this.getZ();
				float faceYaw = (float) (Mth.atan2(dz, dx) * (180 / Math.PI)) - 90F;
				this.setYRot(faceYaw);
				this.yRotO = faceYaw;
				this.setYHeadRot(faceYaw);
				this.yBodyRot = faceYaw;

				// The set entry and synced id are rewritten every tick while the pin holds.
				PINNED_VICTIMS.add(this.pinnedTarget.getUUID());
				this.entityData.set(PINNED_TARGET_ID, this.pinnedTarget.getId());

				// Damage the pinned victim without changing its velocity
				Vec3 targetVel = this.pinnedTarget.getDeltaMovement();
				// Deals 1 mob-attack damage per tick. Restoring the victim's earlier velocity
				// afterwards cancels the knockback, so the victim stays in place.
				this.pinnedTarget.hurtServer((ServerLevel) this.level(), this.level().damageSources().mobAttack(this), 1.0F);
				this.pinnedTarget.setDeltaMovement(targetVel);
			} else if (this.state == STATE_STUNNED) { // Stunned
				// After 50 stunned ticks the cycle starts over with a full 50-tick windup, so a
				// wall hit costs 100 ticks before the next charge.
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
				if (this.entityData.get(ANIM) != 2) {
					this.entityData.set(ANIM, 2);
				}
				this.stateTicks--;
				if (this.stateTicks <= 0) {
					this.state = STATE_SHARPENING;
					this.stateTicks = 50;
					this.entityData.set(ANIM, 0); // Switch back to windup animation
				}
			}
		}
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * Charge speed comes from the blend in tick rather than from MOVEMENT_SPEED, because travel
	 * ignores the input vector while charging.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 40);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 3);
		builder = builder.add(Attributes.FOLLOW_RANGE, 64);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		builder = builder.add(MinigamesModAttributes.DROPPED_COINS, 10);
		return builder;
	}
}
