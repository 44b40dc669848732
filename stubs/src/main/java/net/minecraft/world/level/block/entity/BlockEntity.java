// Stand-in for the host's BlockEntity (Minecraft).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.model.data.ModelData;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected boolean remove;
    /** How often setChanged / requestModelDataUpdate were called (read by runs). */
    public int changedCount, modelDataRequests;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { this.blockState = state; }
    /**
     * Only counts the call, unlike Minecraft, which also marks the chunk unsaved and updates
     * neighbouring comparators when a level is set.
     */
    public void setChanged() { changedCount++; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }
    public boolean triggerEvent(int id, int param) { return false; }
    /** Called while the block entity is still in the level, just before its block is replaced by another block. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}

    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { TagValueOutput out = new TagValueOutput(new CompoundTag()); saveAdditional(out); return out.buildResult(); }
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        Identifier id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        // An unregistered type just leaves out the id here, where Minecraft throws.
        if (id != null) tag.putString("id", id.toString());
        tag.putInt("x", worldPosition.getX()); tag.putInt("y", worldPosition.getY()); tag.putInt("z", worldPosition.getZ());
        return tag;
    }
    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }
    public Packet<?> getUpdatePacket() { return null; }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    // NeoForge's block entity extension
    public void onLoad() {}
    public void onDataPacket(Connection connection, ValueInput input) { loadWithComponents(input); }
    public void handleUpdateTag(ValueInput input) { loadWithComponents(input); }
    public ModelData getModelData() { return ModelData.EMPTY; }
    /**
     * Only counts the request, while NeoForge asks the level to refresh this block entity's model
     * data.
     */
    public void requestModelDataUpdate() { modelDataRequests++; }
}
