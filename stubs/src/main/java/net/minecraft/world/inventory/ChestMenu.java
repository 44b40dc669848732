// Stand-in for the host's ChestMenu (Minecraft).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;
    /**
     * The inventory is ignored and no slots exist. stillValid is always true and quickMoveStack
     * moves nothing, unlike Minecraft's chest menu, which checks the container and moves stacks.
     */
    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, int rows) { super(type, containerId); this.rows = rows; }
    public static ChestMenu threeRows(int containerId, Inventory inventory) { return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, 3); }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
