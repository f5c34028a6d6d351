// Stand-in for Minecraft's CustomModelData (not its code).
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
