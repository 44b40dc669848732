// Stand-in for the host's MinecraftServer (Minecraft): the integrated server of the stand-in host.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final List<ServerLevel> levels = new ArrayList<>();
    private int tickCount;
    private final Map<ServerPlayer, Set<Entity>> tracked = new IdentityHashMap<>();

    public PlayerList getPlayerList() { return playerList; }

    public void addLevel(ServerLevel level) { levels.add(level); }
    public int getTickCount() { return tickCount; }

    // the stand-in has no view distance: a player tracks every other entity of its level from the tick after both are there
    private void startTracking(ServerLevel level, List<Entity> entities) {
        for (ServerPlayer p : level.players()) {
            Set<Entity> seen = tracked.computeIfAbsent(p, k -> Collections.newSetFromMap(new IdentityHashMap<>()));
            seen.removeIf(e -> e.isRemoved() || e.level() != level);
            for (Entity e : entities) {
                if (e != p && !e.isRemoved() && seen.add(e)) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
            }
        }
        tracked.keySet().removeIf(p -> p.isRemoved());
    }

    // one server tick: each level's entities (players among them) and block entities, with the tick events after each
    public void tickServer() {
        // Only Post tick events are posted here; NeoForge also posts the matching Pre events for
        // the server, levels, entities and players.
        tickCount++;
        for (ServerLevel level : List.copyOf(levels)) {
            level.advanceTime();
            List<Entity> entities = new ArrayList<>(level.allEntities());
            startTracking(level, entities);
            for (Entity e : entities) {
                if (e.isRemoved()) continue;
                e.tick();
                if (e instanceof ServerPlayer p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
            }
            level.tickBlockEntities();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
