// Stand-in for the host's MutableComponent (Minecraft).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text, Style style) { this.text = text; this.style = style; }

    @Override public Style getStyle() { return style; }
    @Override public String getContents() { return text; }
    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style s) { this.style = s; return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    /**
     * Replaces the whole style, unlike Minecraft, where withStyle(Style) merges the given style
     * over the current one so fields it leaves unset keep their old values.
     */
    public MutableComponent withStyle(Style s) { this.style = s; return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { this.style = op.apply(style); return this; }
    public MutableComponent withStyle(ChatFormatting... fs) { this.style = style.applyFormats(fs); return this; }
    public MutableComponent withColor(int rgb) { this.style = style.withColor(rgb); return this; }
    @Override public String toString() { return "MutableComponent{" + getString() + ", " + style + "}"; }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.text.equals(text) && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return text.hashCode() * 31 + siblings.hashCode(); }
}
