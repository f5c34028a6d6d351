// Stand-in for Minecraft's ServerAdvancementManager: the advancements found in data/ (not its code).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager(ResourceManager data) {
        for (ResourceLocation file : data.listResources("advancement", id -> id.getPath().endsWith(".json")).keySet()) {
            String path = file.getPath();
            ResourceLocation id = file.withPath(path.substring("advancement/".length(), path.length() - 5));
            advancements.put(id, new AdvancementHolder(id));
        }
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
