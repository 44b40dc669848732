// Stand-in for the host's ChargedProjectiles (Minecraft).
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStackTemplate;

public record ChargedProjectiles(List<ItemStackTemplate> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    public static ChargedProjectiles of(ItemStackTemplate item) { return new ChargedProjectiles(List.of(item)); }
    public boolean isEmpty() { return items.isEmpty(); }
}
