// Stand-in for Minecraft's SoundInstance (not its code).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundInstance(ResourceLocation getLocation, double getX, double getY, double getZ) {
}
