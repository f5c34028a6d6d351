// Stand-in for Minecraft's Component: literal or translatable text with a colour (not its code).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(String text, String translationKey, Style getStyle) {
    public static Component empty() { return literal(""); }

    public static Component literal(String text) { return new Component(text, null, new Style(null)); }

    public static Component translatable(String key) { return new Component(null, key, new Style(null)); }

    /**
     * Any format replaces the style as its colour; the game merges formats.
     */
    public Component withStyle(ChatFormatting format) { return new Component(text, translationKey, new Style(format)); }

    public String getString() {
        return translationKey == null ? text : Language.getInstance().getOrDefault(translationKey);
    }
}
