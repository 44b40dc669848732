// Stand-in for the host's Scoreboard (Minecraft).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam t = new PlayerTeam(this, name);
        teams.put(name, t);
        return t;
    }
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.get(player);
        if (old != null) old.getPlayers().remove(player);
        teamsByPlayer.put(player, team);
        return team.getPlayers().add(player);
    }
    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
