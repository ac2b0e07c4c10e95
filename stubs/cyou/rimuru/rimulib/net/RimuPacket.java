/*
 * Stand-in for RimuLib's RimuPacket: a payload type under an id, with the code that writes it to
 * a class_2540 and reads it back. On the stand-in wire a packet is its id as a string, then the
 * payload's bytes; RimuNet and RimuNetClient carry those bytes and read them on the other side.
 */
package cyou.rimuru.rimulib.net;

import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** A payload type with its id and wire format. */
public final class RimuPacket<T> {
    /** Longest id string on the wire. */
    public static final int ID_MAX = 32767;
    private final class_2960 id;
    private final Class<T> type;
    private final BiConsumer<T, class_2540> writer;
    private final Function<class_2540, T> reader;

    private RimuPacket(class_2960 id, Class<T> type, BiConsumer<T, class_2540> writer,
                       Function<class_2540, T> reader) {
        this.id = id;
        this.type = type;
        this.writer = writer;
        this.reader = reader;
    }

    public static <T> RimuPacket<T> of(class_2960 id, Class<T> type, BiConsumer<T, class_2540> write,
                                       Function<class_2540, T> read) {
        return new RimuPacket<>(id, type, write, read);
    }

    public class_2960 id() {
        return id;
    }

    public void write(T payload, class_2540 buf) {
        writer.accept(type.cast(payload), buf);
    }

    public T read(class_2540 buf) {
        return type.cast(reader.apply(buf));
    }

    /** The bytes a connection carries: the id, then the payload. */
    public class_2540 encode(T payload) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10788(id.toString(), ID_MAX);
        write(payload, buf);
        return buf;
    }

    /** Reads back what encode wrote, as the receiving side does. */
    public T decode(class_2540 buf) {
        buf.method_10800(ID_MAX);
        return read(buf);
    }
}
