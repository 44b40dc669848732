// Stand-in for the host's ServerItemCooldowns (Minecraft): a server player's cooldowns, told to its client as they start and end.
package net.minecraft.world.item;

import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerItemCooldowns extends ItemCooldowns {
    private final ServerPlayer player;

    public ServerItemCooldowns(ServerPlayer player) { this.player = player; }

    @Override protected void onCooldownStarted(Identifier group, int duration) { send(new ClientboundCooldownPacket(group, duration)); }
    @Override protected void onCooldownEnded(Identifier group) { send(new ClientboundCooldownPacket(group, 0)); }

    private void send(ClientboundCooldownPacket packet) {
        if (player.connection != null) player.connection.send(packet);
        // in-process client: the player mirroring this one applies the packet as the client's handler does
        if (NetworkRegistry.clientServerPlayer == player && NetworkRegistry.clientPlayer != null) {
            ItemCooldowns client = NetworkRegistry.clientPlayer.getCooldowns();
            if (packet.duration() == 0) client.removeCooldown(packet.cooldownGroup());
            else client.addCooldown(packet.cooldownGroup(), packet.duration());
        }
    }
}
