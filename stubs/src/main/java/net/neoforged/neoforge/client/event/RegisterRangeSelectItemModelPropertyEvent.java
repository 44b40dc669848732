// Stand-in for the host's RegisterRangeSelectItemModelPropertyEvent (NeoForge).
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRangeSelectItemModelPropertyEvent extends Event implements IModBusEvent {
    // the item-model property types by id, as item model JSONs name them
    public static final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> PROPERTIES = new HashMap<>();

    public void register(Identifier id, MapCodec<? extends RangeSelectItemModelProperty> codec) { PROPERTIES.put(id, codec); }
}
