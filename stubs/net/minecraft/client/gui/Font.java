// Stand-in for Minecraft's Font (not its code).
package net.minecraft.client.gui;

public class Font {
}
