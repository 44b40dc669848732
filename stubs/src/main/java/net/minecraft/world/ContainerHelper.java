// Stand-in for the host's ContainerHelper (Minecraft).
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    /** Non-empty slots as {"slot": stack}. */
    private static final Codec<Map<Integer, ItemStack>> SLOTS = Codec.of(new Codec.Encode<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Map<Integer, ItemStack> slots) {
            Map<String, T> m = new LinkedHashMap<>();
            for (Map.Entry<Integer, ItemStack> e : slots.entrySet()) {
                DataResult<T> r = ItemStack.CODEC.encodeStart(ops, e.getValue());
                if (r.isError()) return r;
                m.put(String.valueOf(e.getKey()), r.getOrThrow());
            }
            return DataResult.success(ops.createMap(m));
        }
    }, new Codec.Decode<>() {
        public <T> DataResult<Map<Integer, ItemStack>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).map(m -> {
                Map<Integer, ItemStack> out = new LinkedHashMap<>();
                m.forEach((k, v) -> ItemStack.CODEC.parse(ops, v).result().ifPresent(s -> out.put(Integer.parseInt(k), s)));
                return out;
            });
        }
    });

    /**
     * Writes a map keyed by slot number, unlike the host's list of entries that each carry a Slot
     * field, and writes no Items key when every slot is empty, where the host writes an empty
     * list.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        Map<Integer, ItemStack> slots = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) slots.put(i, items.get(i));
        if (!slots.isEmpty()) output.store("Items", SLOTS, slots);
    }
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read("Items", SLOTS).ifPresent(m -> m.forEach((i, s) -> { if (i >= 0 && i < items.size()) items.set(i, s); }));
    }
    private ContainerHelper() {}
}
