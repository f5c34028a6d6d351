// Stand-in for Minecraft's TextureAtlasSprite: only its texture name (not its code).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation contents) {
}
