// Stand-in for Minecraft's ServerAdvancementManager: the advancements found in data/ (not its code).
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager(ResourceManager data) throws IOException {
        for (Map.Entry<ResourceLocation, Resource> file : data.listJson("advancement").entrySet()) {
            try (Reader reader = file.getValue().openAsReader()) {
                // Keeps only criterion names; a bad file throws, where the game logs it.
                advancements.put(file.getKey(), new AdvancementHolder(file.getKey(),
                        JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").keySet()));
            }
        }
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
