// Stand-in for Minecraft's Style: only its colour (not its code).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting getColor) {
}
