// Stand-in for the host's PacketDistributor (NeoForge).
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(List.of(player), payload, payloads);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        send(server.getPlayerList().getPlayers(), payload, payloads);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(new ArrayList<>(level.players()), payload, payloads);
    }

    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<ServerPlayer> near = new ArrayList<>();
        for (ServerPlayer p : level.players()) {
            if (p == excluded) continue;
            double dx = p.getX() - x, dy = p.getY() - y, dz = p.getZ() - z;
            if (dx * dx + dy * dy + dz * dz < radius * radius) near.add(p);
        }
        send(near, payload, payloads);
    }

    // the stand-in's server has no view distance: every player in the entity's level tracks it
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, false), payload, payloads);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, true), payload, payloads);
    }

    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer p : level.players()) if (p != entity) out.add(p);
        }
        if (self && entity instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    /**
     * Each payload is delivered and handled on its own, one after another, while NeoForge puts a
     * first payload and any extra ones together into one bundle packet on each player's
     * connection.
     */
    private static void send(List<ServerPlayer> players, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer p : List.copyOf(players)) {
            NetworkRegistry.sendToClient(p, payload);
            for (CustomPacketPayload more : payloads) NetworkRegistry.sendToClient(p, more);
        }
    }
}
