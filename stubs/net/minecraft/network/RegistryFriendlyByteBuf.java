// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer (not its code).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
    }

    public int readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return data[readerIndex++];
    }

    public void writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
    }

    /**
     * Has no ten-byte cap, unlike the game's, which throws on longer VarLongs.
     */
    public long readVarLong() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /**
     * No 32767-character limit is enforced here, unlike the game.
     */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarLong(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
    }

    public String readUtf() {
        byte[] bytes = new byte[(int) readVarLong()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
