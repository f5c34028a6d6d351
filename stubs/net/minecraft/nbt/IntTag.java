// Stand-in for Minecraft's IntTag (not its code).
package net.minecraft.nbt;

public record IntTag(int getAsInt) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }

    public byte getId() { return 3; }
}
