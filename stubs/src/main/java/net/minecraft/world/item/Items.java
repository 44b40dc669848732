// Stand-in for the host's Items (Minecraft): the vanilla items the mod names, in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    private Items() {}
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().durability(528)));
    public static final Item STONE = register("stone", new BlockItem(net.minecraft.world.level.block.Blocks.STONE, new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()));

    private static Item register(String name, Item item) { BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item); return item; }
}
