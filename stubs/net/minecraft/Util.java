// Stand-in for Minecraft's Util (not its code).
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    private Util() { }

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
