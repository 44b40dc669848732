// Stand-in for the host's Connection (Minecraft): in-process there is no socket; a disconnect is only recorded.
package net.minecraft.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;
    private Component disconnectReason;

    public Connection(PacketFlow receiving) { this.receiving = receiving; }
    public void disconnect(Component reason) { disconnectReason = reason; }
    @Override public String toString() { return "Connection[" + receiving + (disconnectReason != null ? ", disconnected: " + disconnectReason.getString() : "") + "]"; }
}
