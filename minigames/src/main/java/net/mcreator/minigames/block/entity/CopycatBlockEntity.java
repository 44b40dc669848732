/*
 * Holds the block a copycat block imitates, passes it to the model as data, and copies its light
 * onto this position. The light goes into the auxiliary light manager and, where the state has
 * them, the LIGHT_LEVEL and TRANSPARENT properties. The material is saved three ways: codec,
 * parsed state string and block id. On load each is tried in turn. For corner slice blocks the
 * eight CORNERS flags are saved as a bitmask and applied again on load, or in onLoad if the level
 * is not yet set. Every path that changes the material or receives data then refreshes the model
 * data, the lighting and the block update.
 */
package net.mcreator.minigames.block.entity;

import net.mcreator.minigames.block.CopycatCornerSliceBlock;
import net.mcreator.minigames.block.CopycatHelper;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;
import net.neoforged.neoforge.model.data.ModelData;
import net.neoforged.neoforge.model.data.ModelProperty;

public class CopycatBlockEntity extends BlockEntity {
    /**
     * Key under which getModelData passes the material to the model.
     */
    public static final ModelProperty<BlockState> MATERIAL_PROPERTY = new ModelProperty<>();
    /**
     * Air stands for no material; setMaterial and the end of loadAdditional keep this field from
     * staying null.
     */
    private BlockState material = Blocks.AIR.defaultBlockState();
    /**
     * A saved corner mask held until onLoad, for when loadAdditional runs before the level is set;
     * 0 means nothing is pending.
     */
    private int pendingCornersMask = 0;

    public CopycatBlockEntity(BlockPos pos, BlockState state) {
        super(MinigamesModBlockEntities.COPYCAT.get(), pos, state);
    }

    public BlockState getMaterial() {
        return material;
    }

    public boolean hasMaterial() {
        return material != null && !material.isAir();
    }

    // Reads the material's light emission and applies it via auxiliary lights and the block state properties
    public void updateLighting() {
        if (level != null && worldPosition != null) {
            // 1. Set NeoForge Auxiliary Light
            AuxiliaryLightManager lightMgr = level.getAuxLightManager(worldPosition);
            if (lightMgr != null) {
                int light = 0;
                if (hasMaterial()) {
                    // The position-aware emission is tried first; if it gives 0 or less, the
                    // state's own emission value is used.
                    light = material.getBlock().getLightEmission(material, level, worldPosition);
                    if (light <= 0) {
                        light = material.getLightEmission();
                    }
                }

                if (light > 0) {
                    lightMgr.setLightAt(worldPosition, light);
                } else {
                    lightMgr.removeLightAt(worldPosition);
                }
            }

            // 2. Set World State properties (only on server)
            if (!level.isClientSide()) {
                BlockState current = level.getBlockState(worldPosition);
                BlockState next = current;

                if (current.hasProperty(CopycatHelper.LIGHT_LEVEL)) {
                    int target = 0;
                    if (hasMaterial()) {
                        target = material.getBlock().getLightEmission(material, level, worldPosition);
                        if (target <= 0) target = material.getLightEmission(); // Fallback to properties
                        // Clamped to 0–15, the range of block light.
                        target = Math.max(0, Math.min(15, target));
                    }
                    next = next.setValue(CopycatHelper.LIGHT_LEVEL, target);
                }

                if (current.hasProperty(CopycatHelper.TRANSPARENT)) {
                    // Transparent when the material does not occlude or lets skylight through;
                    // with no material it is false.
                    boolean isTrans = hasMaterial() && (!material.canOcclude() || material.propagatesSkylightDown());
                    next = next.setValue(CopycatHelper.TRANSPARENT, isTrans);
                }

                // Blockstates are shared instances, so comparing references tells whether any
                // property actually changed, and an unchanged state is not written again.
                if (next != current) {
                    level.setBlock(worldPosition, next, 3);
                }
            }

            // Re-check the light at this position
            level.getChunkSource().getLightEngine().checkBlock(worldPosition);
        }
    }

    public void setMaterial(BlockState state) {
        // Null is stored as air, so hasMaterial stays false instead of failing.
        this.material = state != null ? state : Blocks.AIR.defaultBlockState();
        setChanged();
        requestModelDataUpdate();
        updateLighting();

        if (level != null) {
            // Sending the same state as old and new makes clients re-sync this block entity
            // through getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The mask is applied only on the server and is then cleared, so it runs once per load.
        if (this.pendingCornersMask > 0 && level != null && !level.isClientSide()) {
            applyCornersMask(level, worldPosition, this.pendingCornersMask);
            this.pendingCornersMask = 0;
        }
        requestModelDataUpdate();
        updateLighting();

        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    // Applies the saved corner flags to the block state, only setting the block if something changed
    private static void applyCornersMask(Level lvl, BlockPos pos, int mask) {
        BlockState current = lvl.getBlockState(pos);
        if (current.getBlock() instanceof CopycatCornerSliceBlock) {
            BlockState updated = current;
            // Bit i sets CORNERS[i]. Example: mask 5 (binary 101) sets corners 0 and 2 to true and
            // the rest to false.
            for (int i = 0; i < 8; i++) {
                updated = updated.setValue(CopycatCornerSliceBlock.CORNERS[i], (mask & (1 << i)) != 0);
            }
            if (updated != current) {
                lvl.setBlock(pos, updated, 3);
            }
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Delegates removal handling, passing air as the replacing state.
        CopycatHelper.handleOnRemove(state, level, pos, Blocks.AIR.defaultBlockState(), false);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && worldPosition != null) {
            // Removing the auxiliary light keeps light from staying at a position with no copycat
            // left.
            AuxiliaryLightManager lightMgr = level.getAuxLightManager(worldPosition);
            if (lightMgr != null) {
                lightMgr.removeLightAt(worldPosition);
            }
        }
    }

    public ModelData getModelData() {
        return ModelData.builder().with(MATERIAL_PROPERTY, material).build();
    }

    @Override
    public void saveAdditional(ValueOutput valueOutput) {
        super.saveAdditional(valueOutput);
        if (hasMaterial()) {
            // Each form is written on its own; if the string form cannot be serialized, the other
            // two are still saved.
            valueOutput.store("material", BlockState.CODEC, this.material);
            try {
                valueOutput.putString("MaterialState", BlockStateParser.serialize(this.material));
            } catch (Exception ignored) {
            }
            valueOutput.putString("MaterialBlock", BuiltInRegistries.BLOCK.getKey(this.material.getBlock()).toString());
        }

        // Save corners mask if it's a corner block
        if (this.level != null && this.worldPosition != null) {
            BlockState state = this.level.getBlockState(this.worldPosition);
            if (state.getBlock() instanceof CopycatCornerSliceBlock) {
                int mask = 0;
                for (int i = 0; i < 8; i++) {
                    if (state.getValue(CopycatCornerSliceBlock.CORNERS[i])) {
                        mask |= (1 << i);
                    }
                }
                valueOutput.putInt("corners_mask", mask);
            }
        }
    }

    @Override
    public void loadAdditional(ValueInput valueInput) {
        super.loadAdditional(valueInput);
        // A missing or unreadable codec entry gives null, which starts the fallbacks below.
        this.material = valueInput.read("material", BlockState.CODEC).orElse(null);

        if (this.material == null || this.material.isAir()) {
            String stateStr = valueInput.getStringOr("MaterialState", "");
            if (!stateStr.isEmpty()) {
                try {
                    BlockStateParser.BlockResult result = BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK, stateStr, false);
                    if (result != null && result.blockState() != null && !result.blockState().isAir()) {
                        this.material = result.blockState();
                    }
                } catch (Exception ignored) {
                }
            }

            if (!hasMaterial()) {
                // The last fallback keeps only the block's default state, so any property values
                // are lost.
                String blockId = valueInput.getStringOr("MaterialBlock", "");
                if (!blockId.isEmpty()) {
                    try {
                        Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(blockId));
                        if (b != null && b != Blocks.AIR) {
                            this.material = b.defaultBlockState();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Makes sure material is never left null after loading.
        if (this.material == null) {
            this.material = Blocks.AIR.defaultBlockState();
        }

        // Load and re-apply the corners state to the block state
        int savedMask = valueInput.getIntOr("corners_mask", 0);

        // A mask of 0 is never applied, so a saved state with all corners false leaves the current
        // state as it is.
        if (savedMask > 0) {
            // Outside the server, or before the level is set, the mask is kept for onLoad instead.
            if (this.level != null && this.worldPosition != null && !this.level.isClientSide()) {
                applyCornersMask(this.level, this.worldPosition, savedMask);
            } else {
                // Level isn't ready yet, store it to apply in onLoad()
                this.pendingCornersMask = savedMask;
            }
        }

        requestModelDataUpdate();
        updateLighting();
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the tag from getUpdateTag, which is the full save, material keys
        // included.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
        return saveWithFullMetadata(lookupProvider);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput valueInput) {
        // After client data arrives, the model data and lighting are refreshed and a re-render is
        // requested.
        super.onDataPacket(connection, valueInput);
        requestModelDataUpdate();
        updateLighting();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    @Override
    public void handleUpdateTag(ValueInput input) {
        // The same refresh as onDataPacket, for the tag sent with a chunk.
        super.handleUpdateTag(input);
        requestModelDataUpdate();
        updateLighting();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }
}
