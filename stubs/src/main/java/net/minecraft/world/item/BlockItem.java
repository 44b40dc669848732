// Stand-in for the host's BlockItem (Minecraft): placing the block is what the host does when the item is used on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties p) { super(p); this.block = block; }
    public Block getBlock() { return block; }

    @Override public InteractionResult useOn(UseOnContext ctx) {
        return place(new BlockPlaceContext(ctx.getLevel(), ctx.getPlayer(), ctx.getHand(), ctx.getItemInHand(), ctx.getHitResult()));
    }
    public InteractionResult place(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState current = level.getBlockState(pos);
        if (!ctx.replacingClickedOnBlock() && !current.getBlock().canBeReplaced(current, ctx)) return InteractionResult.FAIL;
        // Unlike Minecraft, the state is not checked for canSurvive or for entities in the way
        // before setBlock, and no place sound is played.
        BlockState state = block.getStateForPlacement(ctx);
        if (state == null || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        BlockState placed = level.getBlockState(pos);
        // a stack with saved block entity data (a picked block's) gives it to the placed block entity of that type
        TypedEntityData<BlockEntityType<?>> data = ctx.getItemInHand().get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity be = level.getBlockEntity(pos);
        // This stub has no operator check, while Minecraft refuses the data for block entity types
        // that only operators may set when the placer is not one.
        if (data != null && be != null && be.getType() == data.type()) {
            be.loadWithComponents(new TagValueInput(data.getUnsafe()));
            be.setChanged();
            level.sendBlockUpdated(pos, placed, placed, 3);
        }
        if (placed.is(state.getBlock())) placed.getBlock().setPlacedBy(level, pos, placed, ctx.getPlayer(), ctx.getItemInHand());
        Player player = ctx.getPlayer();
        if (player == null || !player.isCreative()) ctx.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
