/*
 * Stand-in for RimuLib's RimuNet, the server side of its packets. receive files one handler per
 * packet id. send writes the payload through class_2540 and hands the bytes to the client
 * receivers when the addressee is the local client's player (same UUID); no other player is
 * connected, so anyone else's packet goes nowhere. deliver is where the client's bytes arrive.
 * SENT lists every packet sent either way, read back from its bytes, for the host to look at.
 */
package cyou.rimuru.rimulib.net;

import cyou.rimuru.rimulib.client.net.RimuNetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** Server-side packet receivers and sends. */
public final class RimuNet {
    /** Stand-in observation point: every packet sent, in order; the host may clear it. */
    public static final List<Sent> SENT = new ArrayList<>();
    private static final Map<String, Receiver<?>> RECEIVERS = new HashMap<>();

    private RimuNet() {}

    /** Handles one received payload. */
    public interface Handler<T> {
        void handle(T payload, Context ctx);
    }

    /** The server a packet reached. */
    public interface Context {
        MinecraftServer server();
    }

    /** One sent packet: the addressee (null for the server), the id, the payload as read back. */
    public record Sent(UUID to, class_2960 id, Object payload) {}

    private record Link(MinecraftServer server) implements Context {}

    private record Receiver<T>(RimuPacket<T> packet, Handler<T> handler) {
        void deliver(class_2540 buf, Context ctx) {
            handler.handle(packet.read(buf), ctx);
        }
    }

    public static <T> void receive(RimuPacket<T> packet, Handler<T> handler) {
        RECEIVERS.put(packet.id().toString(), new Receiver<>(packet, handler));
    }

    public static <T> void send(class_3222 to, RimuPacket<T> packet, T payload) {
        SENT.add(new Sent(to.method_5667(), packet.id(), packet.decode(packet.encode(payload))));
        class_746 local = class_310.method_1551().field_1724;
        if (local != null && local.method_5667().equals(to.method_5667())) {
            RimuNetClient.deliver(packet.encode(payload));
        }
    }

    /** Stand-in plumbing: the client's bytes reach the server receivers as sent by {@code from}. */
    public static void deliver(class_2540 buf, class_3222 from) {
        Receiver<?> receiver = RECEIVERS.get(buf.method_10800(RimuPacket.ID_MAX));
        if (receiver != null) {
            receiver.deliver(buf, new Link(from.field_13995));
        }
    }
}
