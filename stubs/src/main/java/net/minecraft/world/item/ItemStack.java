// Stand-in for the host's ItemStack (Minecraft): an item, a count, data components (starting from the item's own) and damage.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** {id, count, damage?, custom_data?}; the other components come from the item. */
    public static final Codec<ItemStack> CODEC = Codec.of(new Codec.Encode<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, ItemStack s) {
            if (s.isEmpty()) return DataResult.error(() -> "Empty ItemStack not allowed");
            Map<String, T> m = new LinkedHashMap<>();
            m.put("id", ops.createString(String.valueOf(BuiltInRegistries.ITEM.getKey(s.item))));
            m.put("count", ops.createInt(s.count));
            if (s.damage > 0) m.put("damage", ops.createInt(s.damage));
            CustomData cd = s.get(DataComponents.CUSTOM_DATA);
            if (cd != null) m.put("custom_data", NbtOps.INSTANCE.convertTo(ops, cd.copyTag()));
            return DataResult.success(ops.createMap(m));
        }
    }, new Codec.Decode<>() {
        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(m -> {
                Identifier id = m.containsKey("id") ? ops.getStringValue(m.get("id")).result().map(Identifier::tryParse).orElse(null) : null;
                Item item = id == null ? null : BuiltInRegistries.ITEM.getValue(id);
                if (item == null) return DataResult.error(() -> "Unknown item " + id);
                ItemStack s = new ItemStack(item, m.containsKey("count") ? ops.getNumberValue(m.get("count")).map(Number::intValue).result().orElse(1) : 1);
                if (m.containsKey("damage")) s.damage = ops.getNumberValue(m.get("damage")).map(Number::intValue).result().orElse(0);
                if (m.containsKey("custom_data") && ops.convertTo(NbtOps.INSTANCE, m.get("custom_data")) instanceof CompoundTag tag)
                    s.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                return DataResult.success(s);
            });
        }
    });

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.components());
    }
    private ItemStack(Item item, int count, int damage, Map<DataComponentType<?>, Object> components) {
        this.item = item; this.count = count; this.damage = damage; this.components = new HashMap<>(components);
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public int getMaxStackSize() { return item == null ? 64 : item.maxStackSize; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, damage, components); }
    public ItemStack copyWithCount(int n) { ItemStack s = copy(); s.setCount(n); return s; }
    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public boolean is(Item other) { return getItem() == other; }
    /** Ticks the item in an inventory; only on the server. */
    public void inventoryTick(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, net.minecraft.world.entity.EquipmentSlot slot) { if (!isEmpty() && level instanceof ServerLevel sl) item.inventoryTick(this, sl, entity, slot); }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && tag.contains(BuiltInRegistries.ITEM.getKey(item)); }

    public boolean has(DataComponentType<?> type) { return components.get(type) != null; }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public boolean isDamageableItem() { return !isEmpty() && item.maxDamage > 0; }
    public int getMaxDamage() { return isEmpty() ? 0 : item.maxDamage; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int d) { damage = Math.max(0, d); }
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        // There is no Unbreaking roll here, unlike the game, so every point of damage counts.
        if (!isDamageableItem() || amount <= 0) return;
        if (player != null && player.isCreative()) return;
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            Item broken = item;
            shrink(1);
            onBreak.accept(broken);
            damage = 0;
        }
    }

    public int getUseDuration(LivingEntity entity) { return isEmpty() ? 0 : item.getUseDuration(this, entity); }


    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components) && a.damage == b.damage);
    }

    @Override public String toString() { return getCount() + " " + (isEmpty() ? "minecraft:air" : String.valueOf(BuiltInRegistries.ITEM.getKey(item))); }
}
