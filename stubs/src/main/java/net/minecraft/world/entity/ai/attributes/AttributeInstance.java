// Stand-in for the host's AttributeInstance (Minecraft).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<Identifier, AttributeModifier> permanent = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    /**
     * Unlike Minecraft, base value changes fire no dirty callback here, and getValue recomputes on
     * every call.
     */
    public void setBaseValue(double v) { this.baseValue = v; }

    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }
    public boolean hasModifier(Identifier id) { return modifiers.containsKey(id); }

    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void addPermanentModifier(AttributeModifier m) { addTransientModifier(m); permanent.put(m.id(), m); }
    public boolean removeModifier(Identifier id) { permanent.remove(id); return modifiers.remove(id) != null; }
    public void removeModifier(AttributeModifier m) { removeModifier(m.id()); }

    /** base + sum(ADD_VALUE); then * (1 + sum(ADD_MULTIPLIED_BASE)) ; then * prod(1 + ADD_MULTIPLIED_TOTAL); sanitized. */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double result = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) result += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) result *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(result);
    }
}
