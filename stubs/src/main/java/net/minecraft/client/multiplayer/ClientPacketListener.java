// Stand-in for the host's ClientPacketListener (Minecraft).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    public final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();
    public PlayerInfo getPlayerInfo(UUID id) { return playerInfoMap.get(id); }
}
