// Stand-in for the host's IPayloadContext (NeoForge).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    PacketFlow flow();

    // the receiving side's player: the server player for SERVERBOUND, the client's local player for CLIENTBOUND
    Player player();

    Connection connection();

    // in-process: the work runs at once on the calling thread
    default CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
