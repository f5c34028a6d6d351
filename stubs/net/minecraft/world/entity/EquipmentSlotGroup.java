// Stand-in for Minecraft's EquipmentSlotGroup (not its code).
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
