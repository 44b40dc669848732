// Stand-in for the host's Item (Minecraft).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    final int maxStackSize;
    final int maxDamage;
    private final FoodProperties food;
    private final Consumable consumable;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.food = p.food;
        this.consumable = p.consumable;
        this.components = Map.copyOf(p.components);
    }

    Map<DataComponentType<?>, Object> components() { return components; }
    @Override public Item asItem() { return this; }


    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Using starts even when the player is not hungry, while Minecraft refuses food that is
        // not always edible unless the player can eat.
        if (consumable != null) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
    /** Used on a block (after the block's own use did nothing). */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // This stub only shrinks the stack, and unlike Minecraft it gives the eater no nutrition,
        // saturation or effects.
        if (consumable != null && !(entity instanceof Player p && p.isCreative())) stack.shrink(1);
        return stack;
    }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {}
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return consumable != null ? consumable.consumeTicks() : 0; }
    public ItemUseAnimation getUseAnimation(ItemStack stack) { return consumable != null ? consumable.animation() : ItemUseAnimation.NONE; }
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {}
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}
    /** NeoForge extension. */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }

    @Override public String toString() { Identifier id = BuiltInRegistries.ITEM.getKey(this); return id == null ? super.toString() : id.toString(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        FoodProperties food;
        Consumable consumable;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        public Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
        /**
         * The flag is never copied into the Item, so nothing here makes the item survive fire or
         * lava as Minecraft's fire-resistant items do.
         */
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties food(FoodProperties food, Consumable consumable) { this.food = food; this.consumable = consumable; return this; }
        public Properties attributes(ItemAttributeModifiers modifiers) { components.put(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); return this; }
    }
}
