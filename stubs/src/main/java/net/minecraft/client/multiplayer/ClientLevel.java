// Stand-in for the host's ClientLevel (Minecraft).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

// The client's view of a level: its own entities (the local player) over the mirrored server level's blocks and entities.
public class ClientLevel extends Level implements BlockAndTintGetter {
    private final Level mirror;

    public ClientLevel(Level mirror, ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type, true);
        // Unlike the game's client level, which fills its own chunks and entities from network
        // packets, this one reads any block, block entity or entity it lacks through to the
        // mirrored level.
        this.mirror = mirror;
        if (mirror != null) mirror.clientView = this;
    }

    public Level mirror() { return mirror; }

    // a particle a block or entity makes on the client goes to the particle engine
    public void addParticle(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Every call makes a particle; the game routes it through the level renderer, which can
        // drop it by camera distance or the particle setting.
        net.minecraft.client.Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }

    @Override public BlockState getBlockState(BlockPos pos) { return mirror != null && !blocks.containsKey(pos) ? mirror.getBlockState(pos) : super.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { BlockEntity be = super.getBlockEntity(pos); return be == null && mirror != null ? mirror.getBlockEntity(pos) : be; }
    @Override public List<BlockEntity> allBlockEntities() {
        List<BlockEntity> out = super.allBlockEntities();
        if (mirror != null) for (BlockEntity be : mirror.allBlockEntities()) if (!blockEntities.containsKey(be.getBlockPos())) out.add(be);
        return out;
    }
    // the client's own copy of each server block entity (as the chunk and block entity data packets make it), with this level
    private final java.util.Map<BlockPos, BlockEntity> copiedFrom = new java.util.HashMap<>();
    @Override public void serverBlockChanged(BlockPos pos, boolean dataPacket) {
        BlockEntity server = mirror.getBlockEntity(pos), own = blockEntities.get(pos);
        if (server == null) {
            copiedFrom.remove(pos);
            if (own != null) blockEntities.remove(pos).setRemoved();
        } else if (own == null || copiedFrom.get(pos) != server) {
            BlockEntity copy = server.getType().create(pos, server.getBlockState());
            copy.setLevel(this);
            copy.handleUpdateTag(new net.minecraft.world.level.storage.TagValueInput(server.getUpdateTag(null)));
            copiedFrom.put(pos, server);
            setBlockEntity(copy);
        } else {
            own.setBlockState(server.getBlockState());
            if (dataPacket && server.getUpdatePacket() != null) own.onDataPacket(null, new net.minecraft.world.level.storage.TagValueInput(server.getUpdateTag(null)));
        }
    }
    @Override public long getGameTime() { return mirror != null ? mirror.getGameTime() : super.getGameTime(); }

    @Override public Entity getEntity(int id) {
        Entity e = super.getEntity(id);
        return e == null && mirror != null ? mirror.getEntity(id) : e;
    }

    @Override public List<Entity> allEntities() {
        List<Entity> own = super.allEntities();
        if (mirror == null) return own;
        Set<UUID> ids = new HashSet<>();
        for (Entity e : own) ids.add(e.getUUID());
        List<Entity> out = new ArrayList<>(own);
        for (Entity e : mirror.allEntities()) if (!ids.contains(e.getUUID())) out.add(e);
        return out;
    }
}
