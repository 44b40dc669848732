/*
 * Registers the two client-bound payloads for modifying entity and block effects on the
 * "minigames" registrar. Each pairs a type and codec with a handler that hands the received
 * payload and its context to that packet's static execute method.
 */
package net.mcreator.minigames.photon_plugin;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the plugin's own client-bound effect modification payloads.
 */
@EventBusSubscriber(modid = "minigames")
public final class PhotonPluginNetworking {
    private PhotonPluginNetworking() {}

    /**
     * The EventBusSubscriber annotation registers this method for the event automatically, so
     * payloads are known before any can be sent or received.
     */
    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("minigames");
        // playToClient allows this payload only in the server-to-client direction during play.
        registrar.playToClient(
                ModifyEntityEffectPacket.TYPE,
                ModifyEntityEffectPacket.CODEC,
                (payload, context) -> ModifyEntityEffectPacket.execute(payload, context)
        );
        registrar.playToClient(
                ModifyBlockEffectPacket.TYPE,
                ModifyBlockEffectPacket.CODEC,
                (payload, context) -> ModifyBlockEffectPacket.execute(payload, context)
        );
    }
}
