// Stand-in for the host's Consumables (Minecraft).
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public final class Consumables {
    private Consumables() {}
    public static Consumable.Builder defaultFood() { return new Consumable.Builder().consumeSeconds(1.6F).animation(ItemUseAnimation.EAT); }
}
