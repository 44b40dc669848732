/*
 * Entry point of the mod. On the client the constructor first hooks a client-only handler, then
 * subscribes the networking listener and attaches each deferred registry and the variables
 * attachment types to the mod event bus. Network messages collect in a static map through
 * addNetworkMessage and go to the payload registrar when the payload-registration event fires.
 * After that, the map refuses additions. clientPlayer reaches the client's local player by
 * reflection, so this class never names client-only classes at compile time.
 */
package net.mcreator.minigames;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.common.Mod;
import net.neoforged.bus.api.IEventBus;

import net.minecraft.world.entity.player.Player;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.init.MinigamesModSounds;
import net.mcreator.minigames.init.MinigamesModMobEffects;
import net.mcreator.minigames.init.MinigamesModMenus;
import net.mcreator.minigames.init.MinigamesModItems;
import net.mcreator.minigames.init.MinigamesModEntities;
import net.mcreator.minigames.init.MinigamesModBlocks;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.mcreator.minigames.init.MinigamesModAttributes;
import net.mcreator.minigames.client.CopycatClientHandler;

import java.util.Map;
import java.util.HashMap;

@Mod("minigames")
public class MinigamesMod {
	public static final Logger LOGGER = LoggerFactory.getLogger(MinigamesMod.class);
	public static final String MODID = "minigames";

	/**
	 * Each deferred register takes part in registration only once it is attached to the mod event
	 * bus here.
	 */
	public MinigamesMod(IEventBus modEventBus) {
		// Start of user code block mod constructor
		if (FMLEnvironment.getDist().isClient())
			modEventBus.register(CopycatClientHandler.class);
		// End of user code block mod constructor
		modEventBus.addListener(this::registerNetworking);
		MinigamesModSounds.REGISTRY.register(modEventBus);
		MinigamesModBlocks.REGISTRY.register(modEventBus);
		MinigamesModBlockEntities.REGISTRY.register(modEventBus);
		MinigamesModItems.REGISTRY.register(modEventBus);
		MinigamesModEntities.REGISTRY.register(modEventBus);
		MinigamesModMobEffects.REGISTRY.register(modEventBus);
		MinigamesModAttributes.REGISTRY.register(modEventBus);
		MinigamesModMenus.REGISTRY.register(modEventBus);
		MinigamesModVariables.ATTACHMENT_TYPES.register(modEventBus);
	}

	/**
	 * Set once the payload event has run. The registrar only ever sees what MESSAGES held at that
	 * moment, so any later addNetworkMessage call throws.
	 */
	private static boolean networkingRegistered = false;
	/**
	 * Keyed by payload type, so registering the same type twice keeps only the last codec and
	 * handler.
	 */
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	/**
	 * Has to run before RegisterPayloadHandlersEvent fires; a later call throws
	 * IllegalStateException instead of silently never reaching the registrar.
	 */
	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// Every message is registered for both directions. The raw casts are needed because the
		// map's wildcard types cannot be tied back to a single T.
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional(id, ((NetworkMessage) networkMessage).reader(), ((NetworkMessage) networkMessage).handler()));
		networkingRegistered = true;
	}

	/**
	 * Returns null on a dedicated server, when any reflective step fails, or while the client's
	 * player field is still null.
	 */
	public static Player clientPlayer() {
		if (FMLEnvironment.getDist().isClient()) {
			try {
				// Looks up the client singleton and its public player field by name at run time.
				Object minecraft = Class.forName("net.minecraft.client.Minecraft").getMethod("getInstance").invoke(null);
				return (Player) minecraft.getClass().getField("player").get(minecraft);
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
		return null;
	}
}
