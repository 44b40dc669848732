// Stand-in for the host's AttributeMap (Minecraft).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((attr, base) -> {
            AttributeInstance inst = new AttributeInstance(attr);
            inst.setBaseValue(base);
            instances.put(attr.value(), inst);
        });
    }

    /** Instances are made on first use with the attribute's default value. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // Minecraft gives null here for an attribute the supplier lacks; this stub instead makes
        // one at the attribute's default value.
        return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute));
    }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
    public double getBaseValue(Holder<Attribute> attribute) { return getInstance(attribute).getBaseValue(); }
}
