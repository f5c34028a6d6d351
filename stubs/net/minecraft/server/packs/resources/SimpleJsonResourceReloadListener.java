// Stand-in for Minecraft's SimpleJsonResourceReloadListener (not its code).
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    public void reload(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> file : resources.listJson(directory).entrySet()) {
            try (Reader reader = file.getValue().openAsReader()) {
                files.put(file.getKey(), gson.fromJson(reader, JsonElement.class));
            } catch (IOException e) {
                // Any read error here ends the whole reload. Malformed JSON from Gson is not
                // caught either. Minecraft instead logs a file it cannot read or parse, skips it
                // and loads the rest.
                throw new UncheckedIOException(e);
            }
        }
        apply(files, resources, new ProfilerFiller() { });
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler);
}
