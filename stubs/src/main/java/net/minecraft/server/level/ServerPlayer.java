// Stand-in for the host's ServerPlayer (Minecraft).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    // the server player's cooldowns tell its client when they start and end
    @Override protected net.minecraft.world.item.ItemCooldowns createItemCooldowns() { return new net.minecraft.world.item.ServerItemCooldowns(this); }
    /** The player's client moves it, not the server. */
    @Override public boolean isControlledByLocalInstance() { return false; }
    public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override public GameType gameMode() { return gameMode.getGameModeForPlayer(); }
    /**
     * No packet tells any client about the new game mode here, unlike Minecraft.
     */
    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        getAbilities().invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        // A spectator gets mayfly false here, and keeps flying only if it was already flying;
        // Minecraft gives spectators mayfly and sets flying to true.
        getAbilities().instabuild = getAbilities().mayfly = type == GameType.CREATIVE;
        getAbilities().flying &= type == GameType.CREATIVE || type == GameType.SPECTATOR;
        getAbilities().mayBuild = type != GameType.ADVENTURE && type != GameType.SPECTATOR;
        return true;
    }

    /** Tells every client the tab-list name changed. */
    public void refreshTabListName() {
        server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, this));
    }
}
