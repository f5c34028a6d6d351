// Stand-in for Minecraft's ItemDisplayContext (not its code).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED
}
