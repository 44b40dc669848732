// Stand-in for the host's AbstractContainerMenu (Minecraft).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    /** How often the menu was asked to send its changes (read by runs). */
    public int broadcasts;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    /**
     * Only counts here; the game sends changed slots.
     */
    public void broadcastChanges() { broadcasts++; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
}
