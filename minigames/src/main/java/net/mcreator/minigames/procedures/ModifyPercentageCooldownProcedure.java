/*
 * Scales a player's remaining attack-strength delay, item cooldown, or both, by one factor derived
 * from a percentage. The attack part reads and writes the attack-strength ticker through a mixin
 * accessor, then sends the new value to that player's client. The item part finds the stack's
 * cooldown group in the cooldown map through accessors and shortens, lengthens or clears it.
 * Non-player targets are ignored.
 */
package net.mcreator.minigames.procedures;

import java.util.Map;

import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.mixin.CooldownInstanceAccessor;
import net.mcreator.minigames.mixin.ItemCooldownsAccessor;
import net.mcreator.minigames.mixin.LivingEntityAccessor;
import net.mcreator.minigames.network.SyncAttackStrengthMessage;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.network.PacketDistributor;

public class ModifyPercentageCooldownProcedure {
    public static void execute(LevelAccessor world, Entity target, ItemStack item, boolean affectAttackSpeedCooldown, boolean affectItemCooldown, double percentage) {
        if (!(target instanceof Player player)) {
            return;
        }
        // Values from -1 to 1 are read as fractions and larger magnitudes as percents. For example
        // 0.25 gives 0.75, 30 gives 0.7, 100 and 1 give 0 (cooldown cleared), -0.5 and -50 give
        // 1.5, and 150 gives 1.5, so values above 100 lengthen the cooldown.
        double factor;
        if (percentage <= 0) {
            if (percentage == 0) {
                factor = 1.0;
            } else if (percentage >= -1) {
                factor = 1.0 - percentage;
            } else {
                factor = 1.0 - (percentage / 100.0);
            }
        } else if (percentage <= 1) {
            factor = 1.0 - percentage;
        } else if (percentage <= 100) {
            factor = 1.0 - (percentage / 100.0);
        } else {
            factor = percentage / 100.0;
        }
        // A null or empty item falls back to the main-hand stack, which may itself be empty.
        ItemStack targetItem = item != null && !item.isEmpty() ? item : player.getMainHandItem();
        if (affectAttackSpeedCooldown) {
            double attackSpeed = player.getAttributeValue(Attributes.ATTACK_SPEED);
            // The delay is the number of ticks for a full attack charge; attack speed 4 gives 5
            // ticks, and a non-positive speed falls back to 20.
            float delay = attackSpeed > 0 ? (float) (20.0 / attackSpeed) : 20f;
            if (delay > 0) {
                LivingEntityAccessor accessor = (LivingEntityAccessor) player;
                int currentTicker = accessor.getAttackStrengthTicker();
                // Example: delay 5 and ticker 2 leave 3 ticks; with factor 0.5 that becomes 1.5,
                // and the ticker is set to round(3.5) = 4.
                double remainingAttackTicks = Math.max(0, (double) delay - currentTicker);
                if (remainingAttackTicks > 0) {
                    double newRemaining = remainingAttackTicks * factor;
                    int newTicker;
                    // A factor of 0 sets the ticker to the rounded-up delay, which counts as fully
                    // charged.
                    if (newRemaining <= 0) {
                        newTicker = (int) Math.ceil(delay);
                    } else {
                        // A factor above 1 can push delay minus newRemaining below zero, so the
                        // ticker is clamped at 0.
                        newTicker = Math.max(0, (int) Math.round(delay - newRemaining));
                    }
                    accessor.setAttackStrengthTicker(newTicker);
                    // The ticker is changed only on this side, so the new value is sent to the
                    // owning client to keep the two in step.
                    if (player instanceof ServerPlayer serverPlayer) {
                        PacketDistributor.sendToPlayer(serverPlayer, new SyncAttackStrengthMessage(newTicker));
                    }
                }
            }
            // When only the attack cooldown is asked for, items with a positive main-hand
            // ATTACK_COOLDOWN modifier also have their item cooldown scaled. This is skipped when
            // affectItemCooldown is set, so the stack is not scaled twice.
            if (!affectItemCooldown && !targetItem.isEmpty() && hasAttackCooldownAttribute(targetItem)) {
                modifyItemCooldown(player, targetItem, factor);
            }
        }
        if (affectItemCooldown && !targetItem.isEmpty()) {
            modifyItemCooldown(player, targetItem, factor);
        }
    }
    /**
     * Scales the remaining ticks of the cooldown group the stack belongs to. It returns early when
     * the cooldowns object lacks the accessor, no entry exists for the group, or the cooldown has
     * already run out.
     */
    private static void modifyItemCooldown(Player player, ItemStack stack, double factor) {
        ItemCooldowns cooldowns = player.getCooldowns();
        if (!(cooldowns instanceof ItemCooldownsAccessor accessor)) {
            return;
        }
        Identifier group = accessor.callGetCooldownGroup(stack);
        Map<Identifier, ?> map = accessor.getCooldowns();
        Object instanceObj = map.get(group);
        if (!(instanceObj instanceof CooldownInstanceAccessor instance)) {
            return;
        }
        int currentTick = accessor.getTickCount();
        // Remaining time is the entry's end tick minus the cooldown tracker's current tick.
        int remainingTicks = instance.getEndTime() - currentTick;
        if (remainingTicks <= 0) return;
        // Example: 40 remaining ticks with factor 0.7 becomes 28; results that round to the same
        // count change nothing.
        int newRemainingTicks = (int) Math.round(remainingTicks * factor);
        if (newRemainingTicks == remainingTicks) return;
        if (newRemainingTicks <= 0) {
            cooldowns.removeCooldown(group);
        } else {
            // Adding replaces the group's entry with one ending newRemainingTicks from the current
            // tick.
            cooldowns.addCooldown(stack, newRemainingTicks);
        }
    }
    /**
     * Returns true only for a main-hand modifier on ATTACK_COOLDOWN with a positive amount; a
     * stack with no modifier component is checked against the empty default.
     */
    private static boolean hasAttackCooldownAttribute(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.slot() == EquipmentSlotGroup.MAINHAND && entry.attribute().is(MinigamesModAttributes.ATTACK_COOLDOWN) && entry.modifier().amount() > 0) {
                return true;
            }
        }
        return false;
    }
}
