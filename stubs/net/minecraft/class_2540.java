/*
 * Stand-in for Minecraft's class_2540 (PacketByteBuf): Netty's ByteBuf with the game's varints
 * and length-capped UTF-8 strings on top.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/** A packet's bytes. */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    /** writeVarInt: seven bits a byte, low first; the top bit says more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    /** readVarInt. */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    /** writeString: throws when the string has more than {@code max} characters. */
    public class_2540 method_10788(String string, int max) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (string.length() > max || bytes.length > max * 3) {
            throw new IllegalArgumentException("String too big (" + string.length() + " > " + max + ")");
        }
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** readString: throws when the string is longer than {@code max} characters. */
    public String method_10800(int max) {
        int length = method_10816();
        if (length < 0 || length > max * 3) {
            throw new IllegalArgumentException("String buffer too long (" + length + " > " + max * 3 + ")");
        }
        String string = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (string.length() > max) {
            throw new IllegalArgumentException("String too long (" + string.length() + " > " + max + ")");
        }
        return string;
    }

    public void writeByte(int value) {
        buf.writeByte(value);
    }

    public byte readByte() {
        return buf.readByte();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void writeFloat(float value) {
        buf.writeFloat(value);
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public void writeDouble(double value) {
        buf.writeDouble(value);
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public void writeLong(long value) {
        buf.writeLong(value);
    }

    public long readLong() {
        return buf.readLong();
    }
}
