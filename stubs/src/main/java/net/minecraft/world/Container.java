// Stand-in for the host's Container (Minecraft).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    boolean isEmpty();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
}
