// Stand-in for Minecraft's InteractionResult (not its code).
package net.minecraft.world;

public enum InteractionResult {
    CONSUME, PASS, FAIL
}
