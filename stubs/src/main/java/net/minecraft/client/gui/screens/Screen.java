// Stand-in for the host's Screen (Minecraft).
package net.minecraft.client.gui.screens;

public class Screen {
}
