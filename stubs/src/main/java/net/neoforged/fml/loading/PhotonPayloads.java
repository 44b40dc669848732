// Stand-in for the host's Photon mod network setup (Photon): its effect commands go to the client like any payload.
package net.neoforged.fml.loading;

import com.lowdragmc.photon.command.BlockEffectCommand;
import com.lowdragmc.photon.command.EntityEffectCommand;
import com.lowdragmc.photon.command.RemoveBlockEffectCommand;
import com.lowdragmc.photon.command.RemoveEntityEffectCommand;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

final class PhotonPayloads {
    static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar("photon");
        r.playToClient(BlockEffectCommand.TYPE, BlockEffectCommand.STREAM_CODEC, BlockEffectCommand::handle);
        r.playToClient(EntityEffectCommand.TYPE, EntityEffectCommand.STREAM_CODEC, EntityEffectCommand::handle);
        r.playToClient(RemoveBlockEffectCommand.TYPE, RemoveBlockEffectCommand.STREAM_CODEC, RemoveBlockEffectCommand::handle);
        r.playToClient(RemoveEntityEffectCommand.TYPE, RemoveEntityEffectCommand.STREAM_CODEC, RemoveEntityEffectCommand::handle);
    }
}
