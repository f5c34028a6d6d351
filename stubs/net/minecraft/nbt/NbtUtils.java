// Stand-in for Minecraft's NbtUtils: a UUID as an array of four ints, most significant first (not its code).
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() { }

    public static IntArrayTag createUUID(UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID loadUUID(Tag tag) {
        int[] ints = ((IntArrayTag) tag).getAsIntArray();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }
}
