// Stand-in for Minecraft's RegistryFileCodec: a registry id or an inline element (not its code).
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFileCodec {
    private RegistryFileCodec() { }

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return Codec.of(holder -> holder.unwrapKey()
                        .map(key -> DataResult.<JsonElement>success(new JsonPrimitive(key.location().toString())))
                        .orElseGet(() -> elementCodec.encodeStart(holder.value())),
                in -> in.isJsonPrimitive() ? lookup(registryKey, ResourceLocation.parse(in.getAsString()))
                        : elementCodec.parse(in).map(Holder::direct));
    }

    public static <E> DataResult<Holder<E>> lookup(ResourceKey<? extends Registry<E>> registryKey, ResourceLocation id) {
        // Looks the registry up by name globally instead of through the game's RegistryOps.
        Registry<E> registry = Registry.byName(registryKey.location());
        return registry == null ? DataResult.error(() -> "Registry " + registryKey.location() + " is not loaded")
                : registry.get(ResourceKey.create(registryKey, id)).<DataResult<Holder<E>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Failed to get element " + id));
    }
}
