// Stand-in for the host's TextColor (Minecraft).
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private TextColor(int value) { this.value = value & 0xFFFFFF; }
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb); }
    public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? new TextColor(f.getColor()) : null; }
    public static DataResult<TextColor> parseColor(String s) {
        if (s == null) return DataResult.error(() -> "null color");
        if (s.startsWith("#")) {
            // A value above 0xFFFFFF such as #1000000 is masked to #000000 here, while Minecraft
            // rejects it as out of range.
            try { return DataResult.success(new TextColor(Integer.parseInt(s.substring(1), 16))); }
            catch (NumberFormatException e) { return DataResult.error(() -> "Invalid color value: " + s); }
        }
        for (ChatFormatting f : ChatFormatting.values())
            if (f.isColor() && f.name().equalsIgnoreCase(s)) return DataResult.success(new TextColor(f.getColor()));
        return DataResult.error(() -> "Invalid color name: " + s);
    }
    public int getValue() { return value; }
    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return String.format("#%06X", value); }
}
