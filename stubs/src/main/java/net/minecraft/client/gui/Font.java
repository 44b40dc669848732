// Stand-in for the host's Font (Minecraft).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

// Fixed 6-pixel advance per character.
public class Font {
    public int width(String text) { return text == null ? 0 : text.length() * 6; }
    public int width(Component text) { return text == null ? 0 : width(text.getString()); }
}
