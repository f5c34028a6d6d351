// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes the built entries of the given mods as JSON (not its code).
package net.neoforged.neoforge.common.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored here, whereas NeoForge merges these entries into that
     * lookup before writing.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    /**
     * Writes straight to disk and returns when done, whereas Minecraft's providers take a
     * CachedOutput and return a future.
     */
    public void run() throws IOException {
        for (RegistrySetBuilder.Entry<?> entry : builder.entries()) {
            write(entry);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void write(RegistrySetBuilder.Entry<T> entry) throws IOException {
        Map<ResourceKey<T>, T> built = new LinkedHashMap<>();
        entry.bootstrap().run(new BootstrapContext<>() {
            public void register(ResourceKey<T> key, T value) { built.put(key, value); }

            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry) {
                return HolderSet.Named::new;
            }
        });
        Codec<T> codec = (Codec<T>) RegistryDataLoader.WORLDGEN_REGISTRIES.stream()
                .filter(data -> data.key() == entry.key()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No codec for " + entry.key())).elementCodec();
        for (Map.Entry<ResourceKey<T>, T> value : built.entrySet()) {
            if (!modIds.contains(value.getKey().location().getNamespace())) continue;
            JsonElement json = codec.encodeStart(value.getValue()).getOrThrow();
            Path file = output.getOutputFolder().resolve("data/" + value.getKey().location().getNamespace() + "/"
                    + RegistryDataLoader.directory(entry.key()) + "/" + value.getKey().location().getPath() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
        }
    }
}
