// Stand-in for the host's Consumable (Minecraft).
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public record Consumable(float consumeSeconds, ItemUseAnimation animation) {
    public int consumeTicks() { return (int) (consumeSeconds * 20.0F); }

    public static class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        public Builder consumeSeconds(float s) { consumeSeconds = s; return this; }
        public Builder animation(ItemUseAnimation a) { animation = a; return this; }
        public Consumable build() { return new Consumable(consumeSeconds, animation); }
    }
}
