// Stand-in for the host's RandomizableContainerBlockEntity (Minecraft).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    protected String lootTable;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> getItems();
    protected abstract void setItems(NonNullList<ItemStack> items);
    protected abstract Component getDefaultName();
    protected abstract AbstractContainerMenu createMenu(int id, Inventory inventory);
    public Component getDisplayName() { return getDefaultName(); }

    protected boolean tryLoadLootTable(ValueInput input) {
        // Ignores any loot table seed, which Minecraft reads alongside the table.
        String t = input.getStringOr("LootTable", "");
        lootTable = t.isEmpty() ? null : t;
        return lootTable != null;
    }
    protected boolean trySaveLootTable(ValueOutput output) {
        if (lootTable == null) return false;
        output.putString("LootTable", lootTable);
        return true;
    }

    /**
     * Never fills the slots from the loot table first, as Minecraft does on access.
     */
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); setChanged(); }
}
