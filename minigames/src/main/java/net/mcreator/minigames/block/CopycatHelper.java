/*
 * Static helpers shared by the copycat block classes, whose block entity stores another block's
 * state as a "material" that the copycat imitates. Creative players fill an empty copycat by using
 * a block item on it and clear it with a shift-use; both paths update the LIGHT_LEVEL and
 * TRANSPARENT state properties along with the stored material. The block classes forward sound,
 * friction, light, falling and stepping to the helpers here, which ask the material when one is
 * set and fall back to plain defaults otherwise. A shift left-click on a corner slice is caught by
 * the event handler and passed to that class instead of starting to break the block.
 */
package net.mcreator.minigames.block;

import net.mcreator.minigames.block.entity.CopycatBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class CopycatHelper {
    /**
     * Holds the material's light emission in the block state, clamped to 0..15, so a block's
     * lightLevel function can read it without the block entity.
     */
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.create("light_level", 0, 15);
    /**
     * Set true when the material does not occlude or lets skylight through, and reset to false
     * when the material is cleared.
     */
    public static final BooleanProperty TRANSPARENT = BooleanProperty.create("transparent");

    /**
     * Used when applying a material, so that one copycat item can't become another copycat's
     * material.
     */
    public static boolean isCopycatBlock(Block block) {
        return block instanceof CopycatBlockBlock || block instanceof CopycatSlabBlock ||
               block instanceof CopycatStairBlock || block instanceof CopycatWallBlock ||
               block instanceof CopycatFenceBlock || block instanceof CopycatGateBlock ||
               block instanceof CopycatLayerBlock || block instanceof CopycatCornerSliceBlock ||
               block instanceof CopycatChainBlock;
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Only the START action is acted on, so one press is handled once and not again when it
        // stops or aborts.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        Player player = event.getEntity();
        if (!player.isShiftKeyDown()) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        if (state.getBlock() instanceof CopycatCornerSliceBlock) {
            // Cancelling keeps vanilla from starting to mine the slice.
            event.setCanceled(true);
            CopycatCornerSliceBlock.handleShiftLeftClick(level, pos, player);
        }
    }

    public static InteractionResult handleUseItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Non-creative players always get PASS, so material editing only ever happens in creative
        // mode.
        if (!player.isCreative()) return InteractionResult.PASS;

        if (level.getBlockEntity(pos) instanceof CopycatBlockEntity be) {
            if (player.isShiftKeyDown() && be.hasMaterial()) {
                if (!level.isClientSide()) {
                    BlockState prev = be.getMaterial();
                    BlockState next = state;
                    // Put the light and transparency properties back to their empty-copycat values
                    // before the material is removed.
                    if (state.hasProperty(LIGHT_LEVEL)) next = next.setValue(LIGHT_LEVEL, 0);
                    if (state.hasProperty(TRANSPARENT)) next = next.setValue(TRANSPARENT, false);
                    // setValue returns canonical state instances, so a reference comparison tells
                    // whether anything changed; flag 3 updates neighbours and sends the change to
                    // clients.
                    if (next != state) level.setBlock(pos, next, 3);
                    be.setMaterial(Blocks.AIR.defaultBlockState());
                    if (!player.isCreative()) Block.popResource(level, pos, new ItemStack(prev.getBlock()));
                    SoundType sound = prev.getSoundType(level, pos, player);
                    // Volume (v + 1) / 2 and pitch scaled by 0.8, e.g. a sound type with volume
                    // 1.0 and pitch 1.0 plays at 1.0 and 0.8.
                    level.playSound(null, pos, sound.getBreakSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
                }
                // SUCCESS is returned on the client too, while the state changes above run only on
                // the server.
                return InteractionResult.SUCCESS;
            } else if (!be.hasMaterial() && !stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem) {
                Block block = blockItem.getBlock();
                // Air and other copycats are refused and return PASS so other handling can take
                // the click.
                if (isCopycatBlock(block) || block.defaultBlockState().isAir()) return InteractionResult.PASS;
                if (!level.isClientSide()) {
                    BlockState targetMaterial = null;
                    try {
                        // Ask the block what it would place at this click; any exception leaves
                        // null and triggers the fallback below.
                        targetMaterial = block.getStateForPlacement(new BlockPlaceContext(player, hand, stack, hitResult));
                    } catch (Exception ignored) {}
                    // Fallback orientation: AXIS follows the clicked face, e.g. the top face gives
                    // Y, and a horizontal facing points back toward the player.
                    if (targetMaterial == null) {
                        targetMaterial = block.defaultBlockState();
                        if (targetMaterial.hasProperty(BlockStateProperties.AXIS)) targetMaterial = targetMaterial.setValue(BlockStateProperties.AXIS, hitResult.getDirection().getAxis());
                        if (targetMaterial.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) targetMaterial = targetMaterial.setValue(BlockStateProperties.HORIZONTAL_FACING, player.getDirection().getOpposite());
                    }
                    if (be.hasMaterial() && !player.isCreative()) Block.popResource(level, pos, new ItemStack(be.getMaterial().getBlock()));
                    // Position-aware emission is tried first; if it is zero the state's fixed
                    // emission is used, then the result is clamped to 0..15.
                    int light = targetMaterial.getLightEmission(level, pos);
                    if (light <= 0) light = targetMaterial.getLightEmission();
                    light = Math.max(0, Math.min(15, light));
                    BlockState next = state;
                    if (state.hasProperty(LIGHT_LEVEL)) next = next.setValue(LIGHT_LEVEL, light);
                    if (state.hasProperty(TRANSPARENT)) {
                        boolean isTrans = !targetMaterial.canOcclude() || targetMaterial.propagatesSkylightDown();
                        next = next.setValue(TRANSPARENT, isTrans);
                    }
                    if (next != state) level.setBlock(pos, next, 3);
                    be.setMaterial(targetMaterial);
                    SoundType sound = targetMaterial.getSoundType(level, pos, player);
                    level.playSound(null, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
                    if (!player.isCreative()) stack.shrink(1);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    public static void handleOnRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only drops the material when the block is replaced by a different block, not on a state
        // change of the same block, and only on the server.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CopycatBlockEntity be) {
            if (be.hasMaterial() && !level.isClientSide()) {
                Block.popResource(level, pos, new ItemStack(be.getMaterial().getBlock()));
            }
        }
    }

    /**
     * An empty copycat or a missing level or position sounds like stone.
     */
    public static SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
        if (level != null && pos != null && level.getBlockEntity(pos) instanceof CopycatBlockEntity be && be.hasMaterial()) {
            return be.getMaterial().getSoundType(level, pos, entity);
        }
        return SoundType.STONE;
    }

    /**
     * 0.6 is the usual block friction, used when there is no material to ask.
     */
    public static float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
        if (level != null && pos != null && level.getBlockEntity(pos) instanceof CopycatBlockEntity be && be.hasMaterial()) {
            return be.getMaterial().getFriction(level, pos, entity);
        }
        return 0.6F;
    }

    /**
     * The auxiliary light at the position wins when it is above zero; otherwise the material's
     * position-aware emission, then its fixed emission, are used; with no level, position or
     * material the result is 0.
     */
    public static int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        if (level != null && pos != null) {
            AuxiliaryLightManager lightMgr = level.getAuxLightManager(pos);
            if (lightMgr != null) {
                int aux = lightMgr.getLightAt(pos);
                if (aux > 0) return aux;
            }
            if (level.getBlockEntity(pos) instanceof CopycatBlockEntity be && be.hasMaterial()) {
                int emission = be.getMaterial().getBlock().getLightEmission(be.getMaterial(), level, pos);
                if (emission > 0) return emission;
                return be.getMaterial().getLightEmission();
            }
        }
        return 0;
    }

    /**
     * A material's own fallOn may change the damage; otherwise plain fall damage with multiplier 1
     * is applied.
     */
    public static void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        if (level != null && pos != null) {
            if (level.getBlockEntity(pos) instanceof CopycatBlockEntity be && be.hasMaterial()) {
                be.getMaterial().getBlock().fallOn(level, be.getMaterial(), pos, entity, fallDistance);
            } else {
                entity.causeFallDamage(fallDistance, 1.0F, level.damageSources().fall());
            }
        } else {
            entity.causeFallDamage(fallDistance, 1.0F, level.damageSources().fall());
        }
    }

    /**
     * The block beneath that affects movement is checked first, then the entity's own block; with
     * no copycat material found, vertical speed is zeroed and horizontal speed kept.
     */
    public static void updateEntityMovementAfterFallOn(BlockGetter level, Entity entity) {
        if (level != null && entity != null) {
            BlockPos pos = entity.getBlockPosBelowThatAffectsMyMovement();
            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof CopycatBlockEntity)) {
                be = level.getBlockEntity(entity.blockPosition());
            }
            if (be instanceof CopycatBlockEntity copycat && copycat.hasMaterial()) {
                copycat.getMaterial().getBlock().updateEntityMovementAfterFallOn(level, entity);
                return;
            }
        }
        entity.setDeltaMovement(entity.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D));
    }

    /**
     * Without a material, stepping on the block does nothing.
     */
    public static void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (level != null && pos != null && level.getBlockEntity(pos) instanceof CopycatBlockEntity be && be.hasMaterial()) {
            be.getMaterial().getBlock().stepOn(level, pos, be.getMaterial(), entity);
        }
    }
}
