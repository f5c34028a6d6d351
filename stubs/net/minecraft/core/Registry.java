// Stand-in for Minecraft's Registry; every registry made is found by its name (not its code).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup<T> {
    private static final Map<ResourceLocation, Registry<?>> BY_NAME = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> keys = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        BY_NAME.put(key.location(), this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byName(ResourceLocation name) { return (Registry<T>) BY_NAME.get(name); }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Only a repeated key throws here; the game's registry also rejects a value added twice
        // and any add once frozen.
        if (byKey.containsKey(entryKey)) {
            throw new IllegalStateException("Duplicate registration: " + entryKey);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byKey.put(entryKey, holder);
        keys.put(value, entryKey);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byKey.get(entryKey));
    }

    public Stream<Holder.Reference<T>> listElements() { return byKey.values().stream(); }

    public Stream<T> stream() { return listElements().map(Holder::value); }

    public ResourceLocation getKey(T value) {
        ResourceKey<T> entryKey = keys.get(value);
        return entryKey == null ? null : entryKey.location();
    }

    public HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return new HolderSet.Named<>(tag); }
}
