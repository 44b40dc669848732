// Stand-in for the host's ServerPlayerGameMode (Minecraft).
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;
    public GameType getGameModeForPlayer() { return gameType; }
    public boolean changeGameModeForPlayer(GameType type) { if (type == gameType) return false; gameType = type; return true; }
}
