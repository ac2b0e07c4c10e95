/*
 * Stand-in for RimuLib's RimuNetClient, the client side of its packets. receive files one handler
 * per packet id; deliver reads the id from the bytes the server sent and hands the payload read
 * back to that handler. send writes the payload through class_2540 to the server receivers, as
 * the server's player of the client player's UUID; with no server or no such player it is lost.
 */
package cyou.rimuru.rimulib.client.net;

import cyou.rimuru.rimulib.net.RimuNet;
import cyou.rimuru.rimulib.net.RimuPacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** Client-side packet receivers and sends. */
public final class RimuNetClient {
    private static final Map<String, Receiver<?>> RECEIVERS = new HashMap<>();

    private RimuNetClient() {}

    /** Handles one received payload. */
    public interface Handler<T> {
        void handle(T payload, Context ctx);
    }

    /** The client a packet arrived at. */
    public interface Context {
        class_310 client();
    }

    private record Receiver<T>(RimuPacket<T> packet, Handler<T> handler) {
        void deliver(class_2540 buf) {
            handler.handle(packet.read(buf), class_310::method_1551);
        }
    }

    public static <T> void receive(RimuPacket<T> packet, Handler<T> handler) {
        RECEIVERS.put(packet.id().toString(), new Receiver<>(packet, handler));
    }

    public static <T> void send(RimuPacket<T> packet, T payload) {
        RimuNet.SENT.add(new RimuNet.Sent(null, packet.id(), packet.decode(packet.encode(payload))));
        class_746 me = class_310.method_1551().field_1724;
        MinecraftServer server = MinecraftServer.last;
        class_3222 player = me == null || server == null ? null
                : server.method_3760().method_14602(me.method_5667());
        if (player != null) {
            RimuNet.deliver(packet.encode(payload), player);
        }
    }

    /** Stand-in plumbing: the server's bytes for this client's player arrive here. */
    public static void deliver(class_2540 buf) {
        Receiver<?> receiver = RECEIVERS.get(buf.method_10800(RimuPacket.ID_MAX));
        if (receiver != null) {
            receiver.deliver(buf);
        }
    }
}
