// Stand-in for the host's Level (Minecraft): block states, block entities and entities held in maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;

public abstract class Level implements LevelAccessor {
    /** What was played here, in order (the stand-in has no audio). */
    public record PlayedSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {}

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final Map<BlockPos, Integer> auxLight = new HashMap<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<BlockPos> blockUpdatesSent = new ArrayList<>();
    private final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected long gameTime, dayTime;
    private float rainLevel;
    private DamageSources damageSources;
    private final ChunkSource chunkSource = new ChunkSource();

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.dimension = dimension; this.dimensionType = dimensionType; this.isClientSide = isClientSide;
    }

    @Override public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public long getGameTime() { return gameTime; }
    public long getOverworldClockTime() { return dayTime; }
    /** The host's tick moves the clocks. */
    public void advanceTime() { gameTime++; dayTime++; }
    public float getRainLevel(float partialTick) { return rainLevel; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(); return damageSources; }
    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();
    public net.minecraft.world.scores.Scoreboard getScoreboard() { return scoreboard; }
    public ChunkSource getChunkSource() { return chunkSource; }
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() <= getMaxY(); }

    // ---- blocks
    @Override public BlockState getBlockState(BlockPos pos) { BlockState s = blocks.get(pos); return s != null ? s : Blocks.AIR.defaultBlockState(); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity oldBe = blockEntities.get(pos);
            if (oldBe != null && !isClientSide) oldBe.preRemoveSideEffects(pos, old); // while the block entity is still there
            oldBe = blockEntities.remove(pos);
            if (oldBe != null) oldBe.setRemoved();
            if (!isClientSide && this instanceof ServerLevel sl) old.affectNeighborsAfterRemoval(sl, pos, false);
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            }
        } else {
            BlockEntity be = blockEntities.get(pos);
            if (be != null) be.setBlockState(state);
        }
        if (clientView != null) clientView.serverBlockChanged(pos, false);
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & 1) != 0) for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            if (!ns.isAir()) ns.handleNeighborChanged(this, n, state.getBlock(), null, false);
        }
        if ((flags & 16) == 0) for (Direction d : Direction.values()) { // neighbours' shape updates (walls, fences, ...)
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            BlockState upd = ns.isAir() ? ns : ns.updateShape(this, this, n, d.getOpposite(), pos, state, net.minecraft.util.RandomSource.create());
            if (upd != ns) setBlock(n, upd, (flags & ~33) | 16);
        }
        return true;
    }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
        if (clientView != null) clientView.serverBlockChanged(be.getBlockPos(), false);
    }
    /** The client's level mirroring this one: the host's chunk, block entity and block event packets go to it. */
    public Level clientView;
    /** On the client's level: the block, block entity or its data at pos changed on the mirrored server level. */
    public void serverBlockChanged(BlockPos pos, boolean dataPacket) {}
    public List<BlockEntity> allBlockEntities() { return new ArrayList<>(blockEntities.values()); }
    /** The host's tick runs the tickers the blocks hand out (as the chunk's ticking block entities do). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : allBlockEntities()) { // the client's level: its own and the mirrored ones
            if (be.isRemoved()) continue;
            BlockState s = getBlockState(be.getBlockPos());
            if (s.getBlock() instanceof EntityBlock eb) {
                net.minecraft.world.level.block.entity.BlockEntityTicker t = eb.getTicker(this, s, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
                if (t != null) t.tick(this, be.getBlockPos(), s, be);
            }
        }
    }
    /** Ticks asked for, in order (the stand-in has no fluid flow to run them). */
    public record ScheduledTick(BlockPos pos, Object type, int delay) {}
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    @Override public void scheduleTick(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), fluid, delay)); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdatesSent.add(pos); if (clientView != null) clientView.serverBlockChanged(pos.immutable(), true); }
    /** Runs the block event at once (the game queues it to the end of the tick). */
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        BlockState s = getBlockState(pos);
        if (s.is(block) && s.triggerEvent(this, pos, id, param) && clientView != null) clientView.blockEvent(pos, block, id, param);
    }
    @Override public AuxiliaryLightManager getAuxLightManager(BlockPos pos) {
        return new AuxiliaryLightManager() {
            public void setLightAt(BlockPos p, int v) { if (v <= 0) auxLight.remove(p); else auxLight.put(p.immutable(), v); }
            public int getLightAt(BlockPos p) { return auxLight.getOrDefault(p, 0); }
        };
    }

    // ---- entities
    public Entity getEntity(int id) { Entity e = entities.get(id); return e != null && !e.isRemoved() ? e : null; }
    public Entity getEntity(UUID uuid) { for (Entity e : allEntities()) if (e.getUUID().equals(uuid)) return e; return null; }
    @Override public boolean addFreshEntity(Entity entity) { entity.setLevel(this); entities.put(entity.getId(), entity); return true; }
    /** Every entity still in the level. */
    public List<Entity> allEntities() { List<Entity> out = new ArrayList<>(); for (Entity e : entities.values()) if (!e.isRemoved()) out.add(e); return out; }
    @Override public List<? extends Player> players() { List<Player> out = new ArrayList<>(); for (Entity e : allEntities()) if (e instanceof Player p) out.add(p); return out; }
    public Player getPlayerByUUID(UUID uuid) { for (Player p : players()) if (p.getUUID().equals(uuid)) return p; return null; }
    public Player getNearestPlayer(Entity from, double maxDist) {
        Player best = null; double bestD = Double.MAX_VALUE;
        for (Player p : players()) {
            if (p.isSpectator()) continue;
            double d = p.distanceToSqr(from);
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) if (clazz.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }
    @Override public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (Entity e : getEntities(entity, box.inflate(1.0E-7), e -> entity == null || entity.canCollideWith(e))) out.add(Shapes.create(e.getBoundingBox()));
        return out;
    }

    // ---- sounds
    @Override public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
    }
    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(new PlayedSound(source, x, y, z, sound, category, volume, pitch));
    }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch, boolean distanceDelay) {
        if (isClientSide) playedSounds.add(new PlayedSound(null, x, y, z, sound, category, volume, pitch));
    }
}
