// Stand-in for the host's integrated server and client session (Minecraft): one world, its players, and the client mirroring the first player.
package net.neoforged.fml.loading;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

final class HostWorld {
    static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    MinecraftServer server;
    ServerLevel level;
    ServerPlayer clientPlayer; // the server player that the client plays as

    void start() {
        if (Minecraft.getInstance() == null) new Minecraft(FMLPaths.GAMEDIR.get().toFile());
        server = new MinecraftServer();
        level = new ServerLevel(server, OVERWORLD, new DimensionType(false));
        server.addLevel(level);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Minecraft mc = Minecraft.getInstance();
        if (mc.resourceManager == null) mc.resourceManager = new ResourceManager();
        mc.level = new ClientLevel(level, OVERWORLD, new DimensionType(false));
        mc.connection = new ClientPacketListener(); // the client's player list (tab list), filled as players join
    }

    ServerPlayer addPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(uuid, name));
        player.connection = new ServerGamePacketListenerImpl(player);
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        Minecraft.getInstance().connection.playerInfoMap.put(uuid, new PlayerInfo(player.getGameProfile(), false));
        if (clientPlayer == null) {
            clientPlayer = player;
            Minecraft mc = Minecraft.getInstance();
            LocalPlayer local = new LocalPlayer(mc.level, player.getGameProfile());
            local.setId(player.getId()); // the client knows the player by the server's entity id
            mc.level.addFreshEntity(local);
            mc.player = local;
            mirror();
            follow();
            NetworkRegistry.clientServerPlayer = player;
            NetworkRegistry.clientPlayer = mc.player;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // the player comes back after death as a new player object (Clone, then PlayerRespawnEvent), at the same place
    ServerPlayer respawn(ServerPlayer old) {
        // The fresh player keeps the old position here, while Minecraft respawns a player at their
        // bed or at the world spawn.
        ServerPlayer fresh = new ServerPlayer(server, level, old.getGameProfile());
        fresh.connection = old.connection;
        fresh.setId(old.getId());
        old.discard(); // the fresh player takes its id in the level
        fresh.setPos(old.getX(), old.getY(), old.getZ());
        level.addFreshEntity(fresh);
        var players = server.getPlayerList().getPlayers();
        players.set(players.indexOf(old), fresh);
        if (clientPlayer == old) {
            clientPlayer = fresh;
            NetworkRegistry.clientServerPlayer = fresh;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    void tick() {
        server.tickServer();
        mirror();
        ClientBoot.tickClient(this::follow);
        ClientBoot.frame();
    }

    // the client's player follows its server player: motion, ground, health and items (copies), before the client tick
    void mirror() {
        LocalPlayer local = Minecraft.getInstance().player;
        ServerPlayer sp = clientPlayer;
        if (local == null || sp == null) return;
        local.setDeltaMovement(sp.getDeltaMovement());
        local.setOnGroundWithMovement(sp.onGround(), sp.horizontalCollision, sp.getDeltaMovement());
        local.setHealth(sp.getHealth());
        local.setRemainingFireTicks(sp.getRemainingFireTicks()); // the shared 'on fire' flag
        for (EquipmentSlot slot : EquipmentSlot.values()) local.setItemSlot(slot, sp.getItemBySlot(slot).copy());
        Inventory from = sp.getInventory(), to = local.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) to.setItem(i, from.getItem(i).copy());
        to.setSelectedSlot(from.getSelectedSlot());
    }

    // ... and its position and look, where the game's client moves its player: in the player's tick, after its old position is kept
    void follow() {
        LocalPlayer local = Minecraft.getInstance().player;
        ServerPlayer sp = clientPlayer;
        if (local == null || sp == null) return;
        local.tickCount = sp.tickCount; // the client ticks its player in step with the server
        local.setPos(sp.getX(), sp.getY(), sp.getZ());
        local.setYRot(sp.getYRot());
        local.setXRot(sp.getXRot());
    }

    void reset() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(mc.level));
        if (level != null) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        ServerLifecycleHooks.handleServerStopped(server);
        mc.player = null;
        mc.level = null;
        clientPlayer = null;
        NetworkRegistry.clientServerPlayer = null;
        NetworkRegistry.clientPlayer = null;
        NetworkRegistry.DELIVERED.clear();
        NetworkRegistry.FAILURES.clear();
        BlockEffectExecutor.CACHE.clear();
        EntityEffectExecutor.CACHE.clear();
        start();
    }
}
