/*
 * An invisible, non-occluding block whose state carries a sky type; the type sets the block's
 * light level and cycles forward when a player uses the block. On the server, a sneaking player
 * changes only the clicked block. Otherwise a breadth-first search spreads the same new type over
 * face-connected blocks of this kind, up to a fixed limit. On the client, any neighbour change
 * sets the block entity's cachedFaces to -1.
 */
package net.mcreator.minigames.block;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.mcreator.minigames.block.entity.SkyboxSimulationBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SkyboxSimulationBlock extends Block implements EntityBlock {

    /**
     * The serialized name is what the blockstate property stores, and the display name is what the
     * chat message shows.
     */
    public enum SkyType implements StringRepresentable {
        END("end", "End Cosmic Void"),
        GATEWAY("gateway", "End Gateway Portal"),
        DAY("day", "Daytime Sky"),
        SUNSET("sunset", "Sunset Sky"),
        NIGHT("night", "Starry Night Sky"),
        DYNAMIC("dynamic", "Dynamic World Sky");

        private final String name;
        private final String displayName;

        SkyType(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Cycles in declaration order and wraps around: DYNAMIC has ordinal 5, (5 + 1) % 6 = 0, so
         * the next value is END.
         */
        public SkyType next() {
            SkyType[] values = SkyType.values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public static final EnumProperty<SkyType> SKY_TYPE = EnumProperty.create("sky_type", SkyType.class);

    public SkyboxSimulationBlock(BlockBehaviour.Properties properties) {
        // The light level is read per state through getLightEmission, so changing SKY_TYPE changes
        // the emitted light with no further code.
        super(properties.strength(1.5f, 6.0f).lightLevel(SkyboxSimulationBlock::getLightEmission).noOcclusion());
        // New blocks start as END, which emits light level 1.
        this.registerDefaultState(this.stateDefinition.any().setValue(SKY_TYPE, SkyType.END));
    }

    /**
     * Static because it is passed as a method reference to the properties before any instance
     * exists. The switch covers all six constants, so it needs no default branch.
     */
    public static int getLightEmission(BlockState state) {
        return switch (state.getValue(SKY_TYPE)) {
            case END -> 1; // Dark End
            case GATEWAY -> 6; // Gateway Portal glow
            case DAY -> 15;
            case SUNSET -> 7;
            case NIGHT -> 1;
            case DYNAMIC -> 15;
        };
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SKY_TYPE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new SkyboxSimulationBlockEntity(blockPos, blockState);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // No block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    public boolean propagatesSkylightDown(BlockState state) {
        // Skylight passes down through the block, as if it were not there.
        return true;
    }

    @Override
    public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // An empty visual shape adds no outline or face culling against neighbours.
        return Shapes.empty();
    }

    @Override
    public float getShadeBrightness(BlockState state, BlockGetter world, BlockPos pos) {
        return 1.0f;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbourBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighbourBlock, orientation, movedByPiston);
        // Only the client-side block entity is touched; the server keeps no such field state here.
        if (level.isClientSide()) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof SkyboxSimulationBlockEntity sbe) {
                sbe.cachedFaces = -1;
            }
        }
    }

    /**
     * Both the empty-hand and held-item paths lead to the same cycling logic, so holding an item
     * does not stop the interaction.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return changeSkyboxSetting(state, level, pos, player);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return changeSkyboxSetting(state, level, pos, player);
    }

    private InteractionResult changeSkyboxSetting(BlockState state, Level level, BlockPos startPos, Player player) {
        // Spectators always get PASS. A ServerPlayer is allowed unless in adventure mode; any
        // other player object falls back to mayBuild, so the client and server checks are worked
        // out differently.
        if (!player.isSpectator() && (player instanceof ServerPlayer sp
                ? sp.gameMode.getGameModeForPlayer() != GameType.ADVENTURE : player.mayBuild())) {
            // Only the server changes blocks and sends the message; the client still returns
            // SUCCESS for the swing.
            if (!level.isClientSide()) {
                SkyType current = state.getValue(SKY_TYPE);
                // The new type is taken from the clicked block only, so connected blocks that held
                // other types all end up with this same type.
                SkyType next = current.next();

                if (player.isShiftKeyDown()) {
                    // Single block change
                    level.setBlock(startPos, state.setValue(SKY_TYPE, next), 3);
                } else {
                    // Change all connected blocks of the same block type
                    Set<BlockPos> visited = new HashSet<>();
                    Queue<BlockPos> queue = new ArrayDeque<>();

                    queue.add(startPos);
                    // Positions are marked visited when they are queued, so each position enters
                    // the queue at most once.
                    visited.add(startPos);

                    int maxBlocks = 4096;
                    // The loop ends once more than 4096 positions have been discovered; any
                    // positions still queued at that moment keep their old type.
                    while (!queue.isEmpty() && visited.size() <= maxBlocks) {
                        BlockPos currentPos = queue.poll();
                        BlockState currentState = level.getBlockState(currentPos);

                        // The start position is queued without a type check, so the check happens
                        // here.
                        if (currentState.getBlock() == this) {
                            level.setBlock(currentPos, currentState.setValue(SKY_TYPE, next), 3);

                            // Only the six face neighbours are followed; diagonal blocks join only
                            // through a shared face path.
                            for (Direction dir : Direction.values()) {
                                BlockPos neighbor = currentPos.relative(dir);
                                if (!visited.contains(neighbor)) {
                                    BlockState neighborState = level.getBlockState(neighbor);
                                    if (neighborState.getBlock() == this) {
                                        visited.add(neighbor);
                                        queue.add(neighbor);
                                    }
                                }
                            }
                        }
                    }
                }

                // Sent in both branches and names the new type, not the old one.
                player.sendSystemMessage(Component.literal("Skybox Mode: " + next.getDisplayName()));
            }
            return InteractionResult.SUCCESS;
        }
        // PASS lets other interaction handling run when the player may not change the block.
        return InteractionResult.PASS;
    }
}
