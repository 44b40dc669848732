/*
 * Drives a vertical beam above the block on the server: each tick it finds the beam top, refreshes
 * light blocks in the column every 21 ticks, and lifts players inside it. A player in the beam
 * gets short levitation and a 3-tick timer in persistent data, refreshed every tick while they
 * stay inside. onPlayerTick counts that timer down, and when it runs out it resets the animation,
 * removes levitation and sets an upward push. On the client, load and removal hooks add and remove
 * the block's position in AscenscionBeamManager.
 */
package net.mcreator.minigames.block.entity;

import net.mcreator.minigames.client.renderer.AscenscionBeamManager;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.network.PlayPlayerAnimationMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "minigames")
public class AscenscionBlockEntity extends BlockEntity {

    /**
     * Counts down once per server tick; see tick for the refresh period.
     */
    private int lightUpdateCooldown = 0;

    public AscenscionBlockEntity(BlockPos pos, BlockState state) {
        super(MinigamesModBlockEntities.ASCENSCION.get(), pos, state);
    }

    /**
     * Calculates the physical ceiling of the beam by searching upward for a solid block.
     */
    public static double getTopY(Level level, BlockPos pos) {
        // The scan starts just above the block and is capped at 256 blocks or the world top,
        // whichever is lower. Blocks with an empty collision shape do not stop it, and light
        // blocks have none, so the beam is not cut by its own lights.
        int startY = pos.getY() + 1;
        int maxY = Math.min(level.getMaxY(), startY + 256);

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(pos.getX(), startY, pos.getZ());

        // Scan upwards until we hit a solid block
        while (mpos.getY() < maxY && level.getBlockState(mpos).getCollisionShape(level, mpos).isEmpty()) {
            mpos.move(0, 1, 0);
        }

        // If we hit a ceiling, continue the beam through it
        if (mpos.getY() < maxY) {
            // Scan past the solid ceiling blocks (up to 32)
            int roofLimit = Math.min(level.getMaxY(), mpos.getY() + 32);
            // Stops at the first block without collision, or after at most 32 solid blocks.
            // Example: a block at y=64 with solid blocks at 70–72 stops the first loop at 70 and
            // this loop at 73, so the method returns 75.5.
            while (mpos.getY() < roofLimit && !level.getBlockState(mpos).getCollisionShape(level, mpos).isEmpty()) {
                mpos.setY(mpos.getY() + 1);
            }

            return mpos.getY() + 2.5;
        }

        // With no ceiling found, the result is the scan limit itself, with no 2.5 added.
        return mpos.getY();
    }

    public static void updateLights(Level level, BlockPos pos, double topY) {
        int startY = pos.getY() + 1;
        // Flooring keeps light blocks at or below the beam top.
        int endY = (int) Math.floor(topY);

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(pos.getX(), startY, pos.getZ());

        for (int y = startY; y <= endY; y++) {
            mpos.setY(y);

            // Check if chunk is loaded before accessing state
            if (!level.isLoaded(mpos)) break;

            BlockState state = level.getBlockState(mpos);

            // Only air and water source blocks are replaced; every other block in the column is
            // left alone.
            if (state.isAir()) {
                level.setBlock(mpos, Blocks.LIGHT.defaultBlockState().setValue(BlockStateProperties.LEVEL, 7), 3);
            } else if (state.is(Blocks.WATER) && state.getFluidState().isSource()) {
                // A water source becomes a waterlogged light block, so the water is kept and can
                // be restored later.
                level.setBlock(mpos, Blocks.LIGHT.defaultBlockState().setValue(BlockStateProperties.LEVEL, 7).setValue(BlockStateProperties.WATERLOGGED, true), 3);
            }
        }
    }

    /**
     * Reverses updateLights over a column that reaches the beam top rounded up. Any light block in
     * that range is turned back into water if waterlogged, or into air otherwise.
     */
    public static void cleanUpLights(Level level, BlockPos pos) {
        int startY = pos.getY() + 1;
        int topY = (int) Math.ceil(getTopY(level, pos));

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(pos.getX(), startY, pos.getZ());

        for (int y = startY; y <= topY; y++) {
            mpos.setY(y);

            // Check if chunk is loaded before accessing state
            if (!level.isLoaded(mpos)) break;

            BlockState state = level.getBlockState(mpos);

            if (state.is(Blocks.LIGHT)) {
                if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)) {
                    level.setBlock(mpos, Blocks.WATER.defaultBlockState(), 3);
                } else {
                    level.setBlock(mpos, Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
    }

    /**
     * Applies the Levitation effect and marks the player's persistent data so our ticker knows the player is inside.
     */
    public static void applyBeamEffects(Player player) {
        if (player.isSpectator()) return;

        CompoundTag data = player.getPersistentData();
        // Set again every tick the player is in the column, so the count only runs down after the
        // player leaves.
        data.putInt("InAscenscionBeam", 3); // Mark as inside a beam for 3 ticks

        // Play Animation
        if (!"minigames:ascend".equals(data.getStringOr("PlayerCurrentAnimation", ""))) {
            data.putString("PlayerCurrentAnimation", "minigames:ascend");
            data.putBoolean("OverrideCurrentAnimation", true);
            data.putBoolean("FirstPersonAnimation", false);
            if (player.level() instanceof ServerLevel serverLevel) {
                // All players in the dimension get the packet, so others see the animation as
                // well.
                PacketDistributor.sendToPlayersInDimension(serverLevel, new PlayPlayerAnimationMessage(player.getId(), "minigames:ascend", true, false));
            }
        }

        // Add Levitation for 4 ticks
        player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 4, 18, false, false, false));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AscenscionBlockEntity be) {
        // The column, the lights and the effects are handled only on the server.
        if (level.isClientSide()) return;

        double topY = getTopY(level, pos);

        // --- LIGHT UPDATER ---
        if (be.lightUpdateCooldown-- <= 0) {
            be.lightUpdateCooldown = 20;
            updateLights(level, pos, topY);
        }

        // --- ENTITY LIFT ---
        AABB columnBox = new AABB(pos.getX(), pos.getY() + 0.5, pos.getZ(), pos.getX() + 1.0, topY, pos.getZ() + 1.0);

        for (Player player : level.getEntitiesOfClass(Player.class, columnBox)) {
            applyBeamEffects(player);
        }
    }

    /**
     * Counts down the beam timer and boosts the player upward once they leave the Ascension Beam.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        CompoundTag data = player.getPersistentData();

        if (data.contains("InAscenscionBeam")) {
            int timer = data.getIntOr("InAscenscionBeam", 0);

            // Any value above 1 is decremented; at 1 or less the key is removed and the exit
            // handling runs once.
            if (timer > 1) {
                data.putInt("InAscenscionBeam", timer - 1);
            } else {
                data.remove("InAscenscionBeam");

                // Only reset the animation if the player doesn't have the Ascending effect
                if (!player.hasEffect(MinigamesModMobEffects.ASCENDING)) {
                    data.remove("PlayerCurrentAnimation");
                    data.putBoolean("ResetPlayerAnimation", true);
                    data.putBoolean("FirstPersonAnimation", false);
                    if (player.level() instanceof ServerLevel serverLevel) {
                        PacketDistributor.sendToPlayersInDimension(serverLevel, new PlayPlayerAnimationMessage(player.getId(), "", false, false));
                    }
                }

                // Clean up effects regardless
                player.removeEffect(MobEffects.LEVITATION);

                double boostY = 0.65;
                // Replaces only the vertical velocity and keeps the horizontal movement.
                // hurtMarked makes the server send the new velocity to the client.
                player.setDeltaMovement(player.getDeltaMovement().x, boostY, player.getDeltaMovement().z);
                player.hurtMarked = true;
            }
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (this.level != null) {
            if (this.level.isClientSide()) {
                ClientAccess.add(this.worldPosition);
            } else {
                // Resetting to 0 makes the first server tick after load refresh the lights.
                this.lightUpdateCooldown = 0;
            }
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Removal takes the position out of the client beam set, and clearRemoved puts it back.
        if (this.level != null && this.level.isClientSide()) {
            ClientAccess.remove(this.worldPosition);
        }
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        if (this.level != null && this.level.isClientSide()) {
            ClientAccess.add(this.worldPosition);
        }
    }

    /**
     * Every call here goes through AscenscionBeamManager, and callers reach it only after checking
     * for the client side.
     */
    private static class ClientAccess {
        private static void add(BlockPos pos) {
            AscenscionBeamManager.addBlock(pos);
        }

        private static void remove(BlockPos pos) {
            AscenscionBeamManager.removeBlock(pos);
        }
    }
}
