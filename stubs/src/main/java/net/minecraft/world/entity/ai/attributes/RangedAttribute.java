// Stand-in for the host's RangedAttribute (Minecraft).
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        // Minecraft throws when min exceeds max or the default lies outside the range; this stub
        // checks neither.
        super(descriptionId, defaultValue);
        this.minValue = min; this.maxValue = max;
    }
    @Override public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Math.clamp(value, minValue, maxValue); }
}
