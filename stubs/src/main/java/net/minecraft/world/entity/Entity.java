// Stand-in for the host's Entity (Minecraft).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public double xo, yo, zo;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    public int tickCount;
    public boolean noPhysics;
    public boolean hurtMarked;
    public boolean horizontalCollision, minorHorizontalCollision, verticalCollision, verticalCollisionBelow;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown, swimming, invisible;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private Component customName;
    private boolean customNameVisible;
    private Pose pose = Pose.STANDING;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<Object, Object> attachments = new HashMap<>();
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.bb = makeBoundingBox(Vec3.ZERO);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {}
    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }
    public boolean is(TagKey<EntityType<?>> tag) { return type != null && type.is(tag); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public CompoundTag getPersistentData() { return persistentData; }
    public DamageSources damageSources() { return level.damageSources(); }

    // data attachments
    public <T> T getData(AttachmentType<T> type) {
        @SuppressWarnings("unchecked") T v = (T) attachments.computeIfAbsent(type, k -> type.createDefault(this));
        return v;
    }
    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    public <T> T setData(AttachmentType<T> type, T value) { @SuppressWarnings("unchecked") T old = (T) attachments.put(type, value); return old; }
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    public <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }

    // position
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; this.bb = makeBoundingBox(new Vec3(x, y, z)); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setOldPosAndRot() { xo = x; yo = y; zo = z; yRotO = yRot; xRotO = xRot; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); setOldPosAndRot(); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; setOldPosAndRot(); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { this.yRot = r; }
    public void setXRot(float r) { this.xRot = r; }
    public void setYHeadRot(float r) {}
    public Direction getDirection() { return Direction.from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    /**
     * Reports body yaw as head yaw; the host's base entity returns 0 here.
     */
    public float getYHeadRot() { return yRot; }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }

    // motion
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    /**
     * Only adds to the motion; the host also marks the entity as having an impulse.
     */
    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }
    /**
     * Moves only this entity, 0.05 along the unit vector away from the other (3 and 4 apart on X
     * and Z gives 0.03 and 0.04); the host pushes both entities and measures by the larger axis
     * gap, skipping gaps under 0.01.
     */
    public void push(Entity other) {
        double dx = x - other.x, dz = z - other.z;
        double d = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
        if (isPushable()) push(dx / d * 0.05, 0, dz / d * 0.05);
    }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith(Entity other) { return false; }
    public boolean canCollideWith(Entity other) { return other.canBeCollidedWith(this); }
    public boolean onGround() { return onGround; }
    /** Whether this side moves the entity itself (the server for mobs; a player's own client for players). */
    public boolean isControlledByLocalInstance() { return level == null || !level.isClientSide(); }
    /**
     * Ignores movement, which the host uses to find the block the entity stands on.
     */
    public void setOnGroundWithMovement(boolean onGround, boolean horizontal, Vec3 movement) { this.onGround = onGround; this.horizontalCollision = horizontal; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean b) { this.noGravity = b; }

    /** Moves by the delta after collide(); no block physics. */
    public void move(MoverType type, Vec3 delta) {
        // Clips even when noPhysics is set, which the host's move skips, and has no step-up, fall
        // distance or block effects.
        Vec3 m = collide(delta);
        setPos(x + m.x, y + m.y, z + m.z);
        horizontalCollision = Math.abs(m.x - delta.x) > 1.0E-5 || Math.abs(m.z - delta.z) > 1.0E-5;
        verticalCollision = Math.abs(m.y - delta.y) > 1.0E-5;
        verticalCollisionBelow = verticalCollision && delta.y < 0;
        setOnGroundWithMovement(verticalCollisionBelow, horizontalCollision, m);
    }
    protected Vec3 collide(Vec3 movement) {
        if (movement.lengthSqr() == 0.0) return movement;
        List<VoxelShape> colliders = level == null ? List.of() : level.getEntityCollisions(this, getBoundingBox().expandTowards(movement));
        return collideBoundingBox(this, movement, getBoundingBox(), level, colliders);
    }
    /** Clips the movement axis by axis (Y, X, Z) against the given shapes and the blocks' collision shapes. */
    public static Vec3 collideBoundingBox(Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> colliders) {
        List<AABB> boxes = new ArrayList<>();
        for (VoxelShape s : colliders) boxes.addAll(s.toAabbs());
        if (level != null) {
            AABB area = box.expandTowards(movement);
            for (int bx = (int) Math.floor(area.minX - 1.0E-7); bx <= (int) Math.floor(area.maxX + 1.0E-7); bx++)
                for (int by = (int) Math.floor(area.minY - 1.0E-7) - 1; by <= (int) Math.floor(area.maxY + 1.0E-7); by++)
                    for (int bz = (int) Math.floor(area.minZ - 1.0E-7); bz <= (int) Math.floor(area.maxZ + 1.0E-7); bz++) {
                        BlockPos p = new BlockPos(bx, by, bz);
                        VoxelShape s = level.getBlockState(p).getCollisionShape(level, p);
                        if (!s.isEmpty()) boxes.addAll(s.move(bx, by, bz).toAabbs());
                    }
        }
        double dy = clipAxis(1, box, movement.y, boxes);
        box = box.move(0, dy, 0);
        // Always X before Z; the host clips Z first when it is the larger move, which can change
        // where a diagonal move stops.
        double dx = clipAxis(0, box, movement.x, boxes);
        box = box.move(dx, 0, 0);
        double dz = clipAxis(2, box, movement.z, boxes);
        return new Vec3(dx, dy, dz);
    }
    private static double clipAxis(int axis, AABB b, double d, List<AABB> boxes) {
        if (d == 0.0) return 0.0;
        double[] bMin = {b.minX, b.minY, b.minZ}, bMax = {b.maxX, b.maxY, b.maxZ};
        for (AABB o : boxes) {
            double[] oMin = {o.minX, o.minY, o.minZ}, oMax = {o.maxX, o.maxY, o.maxZ};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++)
                if (a != axis && !(oMax[a] > bMin[a] + 1.0E-7 && oMin[a] < bMax[a] - 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && oMin[axis] >= bMax[axis] - 1.0E-7) d = Math.min(d, oMin[axis] - bMax[axis]);
            else if (d < 0 && oMax[axis] <= bMin[axis] + 1.0E-7) d = Math.max(d, oMax[axis] - bMin[axis]);
        }
        return d;
    }

    // shape
    public AABB getBoundingBox() { return bb; }
    protected AABB makeBoundingBox(Vec3 pos) {
        EntityDimensions d = getDimensions(getPose());
        double w = d.width() / 2.0;
        return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + d.height(), pos.z + w);
    }
    public EntityDimensions getDimensions(Pose pose) { return type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.getDimensions(); }
    public Pose getPose() { return pose; }
    public float getBbWidth() { return getDimensions(pose).width(); }
    public float getBbHeight() { return getDimensions(pose).height(); }
    public float getEyeHeight() { return getDimensions(pose).eyeHeight(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getEyePosition(float partialTick) {
        double px = xo + (x - xo) * partialTick, py = yo + (y - yo) * partialTick, pz = zo + (z - zo) * partialTick;
        return new Vec3(px, py + getEyeHeight(), pz);
    }
    /**
     * Ignores partialTick and uses the current rotation; the host blends previous and current
     * rotation as getEyePosition does with position.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitchRad = xRot * Mth.DEG_TO_RAD, yawRad = -yRot * Mth.DEG_TO_RAD;
        float cosYaw = (float) Math.cos(yawRad), sinYaw = (float) Math.sin(yawRad), cosPitch = (float) Math.cos(pitchRad), sinPitch = (float) Math.sin(pitchRad);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }
    public boolean isInWall() {
        if (noPhysics || level == null) return false;
        // Tests only the block at the eye point; the host tests every block meeting a small box
        // around the eyes.
        BlockPos p = BlockPos.containing(x, getEyeY(), z);
        return level.getBlockState(p).isSuffocating(level, p);
    }
    /**
     * Always the block half a block under the feet; the host prefers the block it has found the
     * entity standing on.
     */
    public BlockPos getBlockPosBelowThatAffectsMyMovement() { return BlockPos.containing(x, y - 0.5000001, z); }

    /** Ray pick: blocks along the view vector. */
    public HitResult pick(double maxDistance, float partialTicks, boolean hitFluids) {
        Vec3 from = getEyePosition(partialTicks);
        Vec3 to = from.add(getViewVector(partialTicks).scale(maxDistance));
        return level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // state
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    /**
     * Only records the reason; the host also stops riding, detaches passengers and notifies the
     * level.
     */
    public void setRemoved(RemovalReason reason) { this.removalReason = reason; }
    public void clearRemoved() { this.removalReason = null; }
    public void tick() {
        setOldPosAndRot();
        tickCount++;
        // No fire immunity, water or lava checks, so any fire counts down and hurts; the host
        // clears fire at once on fire-immune entities.
        if (remainingFireTicks > 0) {
            // burning hurts 1 (on_fire) every 20 ticks, server side
            if (remainingFireTicks % 20 == 0 && level instanceof net.minecraft.server.level.ServerLevel sl) hurtServer(sl, damageSources().onFire(), 1.0F);
            remainingFireTicks--;
        }
    }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { this.shiftKeyDown = b; }
    /**
     * Follows the shift key; the host checks for the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSwimming() { return swimming; }
    public boolean isInvisible() { return invisible; }
    public boolean isSpectator() { return false; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public boolean isCurrentlyGlowing() { return false; } // the stand-in has no glowing tag
    public int getTeamColor() { return 0xFFFFFF; } // nor teams for entities
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { this.remainingFireTicks = t; }
    public void clearFire() { setRemainingFireTicks(0); }
    public void clearFreeze() {}

    // damage
    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, DamageSource source, float amount) { return false; }
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    // names
    public Component getName() { Component c = getCustomName(); return c != null ? c : getTypeName(); }
    protected Component getTypeName() { return type == null ? Component.literal("entity") : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public void setCustomNameVisible(boolean b) { this.customNameVisible = b; }

    // saving
    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}
}
