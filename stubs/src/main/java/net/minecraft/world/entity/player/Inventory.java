// Stand-in for the host's Inventory (Minecraft): 36 main slots, 36-39 armour (feet..head), 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);
    private int selected;
    private int timesChanged;

    public Inventory(Player player) { this.player = player; }

    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { if (slot >= 0 && slot < 9) this.selected = slot; }
    public ItemStack getSelectedItem() { return items.get(selected); }
    public void setSelectedItem(ItemStack stack) { items.set(selected, stack); }

    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { for (ItemStack s : items) if (!s.isEmpty()) return false; return true; }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < items.size()) { items.set(slot, stack); setChanged(); } }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); setItem(slot, ItemStack.EMPTY); return s; }
    /** Each stack held ticks (the selected hotbar stack as the main hand). */
    public void tick() { for (int i = 0; i < items.size(); i++) items.get(i).inventoryTick(player.level(), player, i == selected ? net.minecraft.world.entity.EquipmentSlot.MAINHAND : null); }
    public void setChanged() { timesChanged++; }
    public void clearContent() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY); setChanged(); }

    /** Puts the stack into the first matching or free main slot; false when it does not fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Minecraft tries the selected hotbar slot and then the offhand before the main slots, but
        // this stub scans main slots 0 to 35 in order.
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (move > 0) { s.grow(move); stack.shrink(move); }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            // The whole remaining count goes into one free slot, even above the max stack size,
            // while Minecraft caps each slot at the item's max stack size.
            if (items.get(i).isEmpty()) { items.set(i, stack.copy()); stack.setCount(0); }
        }
        setChanged();
        return stack.isEmpty();
    }
}
