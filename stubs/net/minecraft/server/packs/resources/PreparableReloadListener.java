// Stand-in for Minecraft's PreparableReloadListener: reloaded over a resource manager (not its code).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resources);
}
