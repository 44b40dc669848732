// Stand-in for the host's MobEffect (Minecraft).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final List<Entry> modifiers = new ArrayList<>();

    record Entry(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {}

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public int getColor() { return color; }

    /**
     * Keeps every call in a list, so two modifiers on one attribute both apply; the host keys
     * modifiers by attribute, so a later call replaces the earlier one.
     */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        modifiers.add(new Entry(attribute, id, amount, operation));
        return this;
    }

    /** Modifier amount scales with (amplifier + 1), as the host does. */
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        for (Entry e : modifiers) {
            AttributeInstance inst = map.getInstance(e.attribute());
            if (inst != null) {
                inst.removeModifier(e.id());
                inst.addTransientModifier(new AttributeModifier(e.id(), e.amount() * (amplifier + 1), e.operation()));
            }
        }
    }

    public void removeAttributeModifiers(AttributeMap map) {
        for (Entry e : modifiers) {
            AttributeInstance inst = map.getInstance(e.attribute());
            if (inst != null) inst.removeModifier(e.id());
        }
    }
}
