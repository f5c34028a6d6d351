// Stand-in for NeoForge's DataPackRegistryEvent (not its code).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class DataPackRegistryEvent extends Event implements IModBusEvent {
    public static class NewRegistry extends DataPackRegistryEvent {
        /**
         * This stub ignores networkCodec, so nothing is synced to clients, unlike NeoForge.
         */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) {
            RegistryDataLoader.WORLDGEN_REGISTRIES.add(new RegistryDataLoader.RegistryData<>(key, codec));
        }
    }
}
