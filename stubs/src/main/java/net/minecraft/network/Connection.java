// Stand-in for the host's Connection (Minecraft): in-process, it only records what is sent through it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;
    public final List<Packet<?>> sent = new ArrayList<>();
    private Component disconnectReason;
    public Connection(PacketFlow receiving) { this.receiving = receiving; }
    public PacketFlow getReceiving() { return receiving; }
    public void send(Packet<?> packet) { sent.add(packet); }
    public void disconnect(Component reason) { disconnectReason = reason; }
    public Component getDisconnectReason() { return disconnectReason; }
}
