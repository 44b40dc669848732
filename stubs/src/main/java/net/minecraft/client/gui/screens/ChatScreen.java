// Stand-in for the host's ChatScreen (Minecraft).
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {
}
