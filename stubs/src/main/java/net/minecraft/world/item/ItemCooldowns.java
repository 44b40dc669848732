// Stand-in for the host's ItemCooldowns (Minecraft): cooldown groups by item id, counted in this object's own ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemCooldowns {
    private final Map<Identifier, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) { return getCooldownPercent(stack, 0.0F) > 0.0F; }
    public float getCooldownPercent(ItemStack stack, float partialTick) {
        CooldownInstance c = cooldowns.get(getCooldownGroup(stack));
        if (c == null) return 0.0F;
        float total = c.endTime - c.startTime;
        float left = c.endTime - (tickCount + partialTick);
        return total <= 0 ? 0.0F : Math.clamp(left / total, 0.0F, 1.0F);
    }
    public void tick() {
        tickCount++;
        cooldowns.entrySet().removeIf(e -> {
            if (e.getValue().endTime <= tickCount) { onCooldownEnded(e.getKey()); return true; }
            return false;
        });
    }
    /**
     * Always the item's id; the game uses a use-cooldown component's group when one is present.
     */
    public Identifier getCooldownGroup(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()); }
    public void addCooldown(ItemStack stack, int duration) { addCooldown(getCooldownGroup(stack), duration); }
    public void addCooldown(Identifier group, int duration) {
        cooldowns.put(group, new CooldownInstance(tickCount, tickCount + duration));
        onCooldownStarted(group, duration);
    }
    public void removeCooldown(Identifier group) { if (cooldowns.remove(group) != null) onCooldownEnded(group); }
    protected void onCooldownStarted(Identifier group, int duration) {}
    protected void onCooldownEnded(Identifier group) {}

    record CooldownInstance(int startTime, int endTime) {}
}
