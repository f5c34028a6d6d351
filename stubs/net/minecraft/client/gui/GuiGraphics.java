// Stand-in for Minecraft's GuiGraphics (not its code).
package net.minecraft.client.gui;

public class GuiGraphics {
}
