// Stand-in for the host's ClientboundPlayerInfoUpdatePacket (Minecraft).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) implements Packet<Object> {
    public enum Action { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY, UPDATE_DISPLAY_NAME }
}
