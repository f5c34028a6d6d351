// Stand-in for Minecraft's Tag (not its code).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT_ARRAY = 11;

    byte getId();
}
