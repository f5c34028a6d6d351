// Stand-in for Minecraft's ChatFormatting (not its code).
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, GRAY, BLUE
}
