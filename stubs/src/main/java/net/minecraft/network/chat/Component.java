// Stand-in for the host's Component (Minecraft).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();
    /** The component's own text (no siblings). */
    String getContents();
    List<Component> getSiblings();

    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }
    default MutableComponent copy() {
        MutableComponent m = new MutableComponent(getContents(), getStyle());
        for (Component c : getSiblings()) m.append(c.copy());
        return m;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, Style.EMPTY); }
    static MutableComponent empty() { return new MutableComponent("", Style.EMPTY); }
    /** No language files in the stand-in: the key is the text. */
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, Style.EMPTY); }
}
