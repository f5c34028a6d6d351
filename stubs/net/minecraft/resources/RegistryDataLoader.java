// Stand-in for Minecraft's RegistryDataLoader: decodes the datapack registries from data/ (not its code).
package net.minecraft.resources;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryDataLoader {
    /**
     * Only damage types and enchantments are listed, and the list is mutable, unlike the game's
     * fixed list of every datapack registry.
     */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = new ArrayList<>(List.of(
            new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC)));

    private RegistryDataLoader() { }

    public static String directory(ResourceKey<?> registryKey) {
        ResourceLocation id = registryKey.location();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    public static List<String> load(ResourceManager resources) {
        List<String> errors = new ArrayList<>();
        for (RegistryData<?> data : WORLDGEN_REGISTRIES) {
            data.load(resources, errors);
        }
        // Errors are logged and returned, while the game throws once any registry fails to load.
        errors.forEach(LogUtils.getLogger()::error);
        return errors;
    }

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
        void load(ResourceManager resources, List<String> errors) {
            Registry<T> registry = new Registry<>(key);
            for (Map.Entry<ResourceLocation, Resource> file : resources.listJson(directory(key)).entrySet()) {
                ResourceLocation id = file.getKey();
                try (Reader reader = file.getValue().openAsReader()) {
                    elementCodec.parse(JsonParser.parseReader(reader))
                            .map(value -> registry.register(ResourceKey.create(key, id), value))
                            .error().ifPresent(e -> errors.add("Failed to load " + key.location() + " " + id + ": " + e.message()));
                } catch (IOException e) {
                    errors.add("Failed to read " + key.location() + " " + id + ": " + e);
                }
            }
        }
    }
}
