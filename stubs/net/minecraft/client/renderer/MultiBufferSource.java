// Stand-in for Minecraft's MultiBufferSource (not its code).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
