// Stand-in for the host's NetworkRegistry (NeoForge): the in-process connection between the server and the one client.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("NetworkRegistry");

    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> clientHandler, IPayloadHandler<T> serverHandler) {}

    // what went over the wire: flow, the server player it went to (clientbound) or came from (serverbound), the decoded payload
    public record Delivery(PacketFlow flow, ServerPlayer serverPlayer, CustomPacketPayload payload, boolean handled) {}

    private static final Map<Identifier, Entry<?>> ENTRIES = new HashMap<>();
    public static final List<Delivery> DELIVERED = Collections.synchronizedList(new ArrayList<>());
    public static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());

    // the server player that the client plays as, and the client's own player object (set by the host)
    public static ServerPlayer clientServerPlayer;
    public static Player clientPlayer;

    private NetworkRegistry() {}

    static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> clientHandler, IPayloadHandler<T> serverHandler) {
        if (ENTRIES.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        ENTRIES.put(type.id(), new Entry<>(codec, clientHandler, serverHandler));
    }

    // server -> one player's client
    public static void sendToClient(ServerPlayer target, CustomPacketPayload payload) {
        // Only the one in-process client gets its handler run; any other player gets only a
        // Delivery with handled false, while NeoForge sends the payload to every target player's
        // connection.
        boolean toClient = target != null && target == clientServerPlayer && clientPlayer != null;
        transmit(PacketFlow.CLIENTBOUND, target, toClient ? clientPlayer : null, payload);
    }

    // the client -> the server
    public static void sendToServer(CustomPacketPayload payload) {
        transmit(PacketFlow.SERVERBOUND, clientServerPlayer, clientServerPlayer, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void transmit(PacketFlow flow, ServerPlayer serverPlayer, Player receiver, CustomPacketPayload sent) {
        Entry<T> entry;
        synchronized (NetworkRegistry.class) { entry = (Entry<T>) ENTRIES.get(sent.type().id()); }
        if (entry == null) throw new IllegalStateException("Payload " + sent.type().id() + " was sent but never registered");
        IPayloadHandler<T> handler = flow == PacketFlow.CLIENTBOUND ? entry.clientHandler() : entry.serverHandler();
        if (handler == null) throw new IllegalStateException("Payload " + sent.type().id() + " cannot go " + flow);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        T decoded;
        try {
            entry.codec().encode(buf, (T) sent);
            decoded = entry.codec().decode(buf);
        } catch (RuntimeException e) {
            LOGGER.error("Codec of {} failed", sent.type().id(), e);
            FAILURES.add(e);
            DELIVERED.add(new Delivery(flow, serverPlayer, sent, false));
            return;
        }
        if (buf.readableBytes() > 0) {
            IllegalStateException e = new IllegalStateException("Payload " + sent.type().id() + " left " + buf.readableBytes() + " bytes unread");
            FAILURES.add(e);
            LOGGER.error(e.getMessage());
        }
        boolean handled = receiver != null;
        DELIVERED.add(new Delivery(flow, serverPlayer, decoded, handled));
        if (!handled) return; // a client that is not in this JVM
        // The handler runs at once on the sending thread, right after the in-memory encode and
        // decode, while NeoForge sends the bytes over the connection and handles them on the
        // receiving side's network thread.
        try {
            handler.handle(decoded, new Context(flow, receiver));
        } catch (RuntimeException e) {
            LOGGER.error("Handler of {} failed", sent.type().id(), e);
            FAILURES.add(e);
        }
    }

    record Context(PacketFlow flow, Player player) implements IPayloadContext {
        @Override
        public Connection connection() { return new Connection(flow); }
    }
}
