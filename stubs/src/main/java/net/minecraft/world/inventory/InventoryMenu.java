// Stand-in for the host's InventoryMenu (Minecraft): the player's own menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public final boolean active;
    private final Player owner;
    public InventoryMenu(Inventory inventory, boolean active, Player owner) { super(null, 0); this.active = active; this.owner = owner; }
    @Override public boolean stillValid(Player player) { return true; }
    /**
     * This stub returns EMPTY and moves nothing, while Minecraft's version moves the slot's stack
     * between the armour, hotbar and main slots.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
