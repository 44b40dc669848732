// Stand-in for the host's RegisterItemDecorationsEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    /**
     * One static map is shared by every instance and never cleared, while NeoForge fills a map
     * owned by its decorator handler.
     */
    public static final Map<Item, List<IItemDecorator>> DECORATORS = new HashMap<>();

    public void register(ItemLike item, IItemDecorator decorator) {
        DECORATORS.computeIfAbsent(item.asItem(), k -> new ArrayList<>()).add(decorator);
    }

    public static List<IItemDecorator> getDecorators(Item item) { return DECORATORS.getOrDefault(item, List.of()); }
}
