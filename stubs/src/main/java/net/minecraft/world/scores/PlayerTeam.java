// Stand-in for the host's PlayerTeam (Minecraft).
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    /**
     * The prefix and suffix stay empty, because this stub has no setters for them, while
     * Minecraft's PlayerTeam has setPlayerPrefix and setPlayerSuffix.
     */
    private Component playerPrefix = Component.empty();
    private Component playerSuffix = Component.empty();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    public Scoreboard getScoreboard() { return scoreboard; }
    public String getName() { return name; }
    public Set<String> getPlayers() { return players; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public ChatFormatting getColor() { return color; }

    /** prefix + name + suffix, coloured with the team colour. */
    public MutableComponent getFormattedName(Component name) {
        MutableComponent out = Component.empty().append(playerPrefix).append(name).append(playerSuffix);
        if (color != ChatFormatting.RESET) out.withStyle(color);
        return out;
    }

    public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
        return team == null ? name.copy() : team.getFormattedName(name);
    }
}
