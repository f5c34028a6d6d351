// Stand-in for Minecraft's IntArrayTag (not its code).
package net.minecraft.nbt;

public record IntArrayTag(int[] getAsIntArray) implements Tag {
    public byte getId() { return 11; }
}
