// Stand-in for the host's PlayerList (Minecraft).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    // vanilla packets broadcast to every client, in order (what a run can read)
    public final List<Packet<?>> broadcast = Collections.synchronizedList(new ArrayList<>());

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * Goes to no player's connection, unlike the real PlayerList.
     */
    public void broadcastAll(Packet<?> packet) { broadcast.add(packet); }
}
