// Stand-in for the host's ServerboundPlayerActionPacket (Minecraft).
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    public enum Action { START_DESTROY_BLOCK }
}
