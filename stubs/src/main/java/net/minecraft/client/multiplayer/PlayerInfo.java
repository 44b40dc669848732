// Stand-in for the host's PlayerInfo (Minecraft).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

public class PlayerInfo {
    private final GameProfile profile;
    private GameType gameMode = GameType.SURVIVAL;
    private Component tabListDisplayName;
    public PlayerTeam team;

    public PlayerInfo(GameProfile profile, boolean secure) { this.profile = profile; }

    public GameProfile getProfile() { return profile; }
    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType mode) { gameMode = mode; }
    public Component getTabListDisplayName() { return tabListDisplayName; }
    /**
     * This returns the team field as set; the game looks the team up on the level's scoreboard by
     * name.
     */
    public PlayerTeam getTeam() { return team; }
    public PlayerSkin getSkin() { return Minecraft.getInstance().getSkinManager().createLookup(profile, true).get(); }
}
