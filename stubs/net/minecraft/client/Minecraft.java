// Stand-in for Minecraft's client Minecraft: its level, resources and particle engine (not its code).
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final ResourceManager resourceManager = new ResourceManager("assets");

    public static Minecraft getInstance() { return INSTANCE; }

    public ResourceManager getResourceManager() { return resourceManager; }
}
