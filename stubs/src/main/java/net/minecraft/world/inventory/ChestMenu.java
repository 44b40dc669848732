// Stand-in for the host's ChestMenu (Minecraft).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;
    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, int rows) { super(type, containerId); this.rows = rows; }
    public static ChestMenu threeRows(int containerId, Inventory inventory) { return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, 3); }
}
