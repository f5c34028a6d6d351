// Stand-in for NeoForge's DeferredHolder: reads its entry from the registry once registered (not its code).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    /**
     * This stub looks the registry up on every call, whereas NeoForge caches the bound holder.
     */
    public R value() {
        Registry<R> registry = Registry.byName(key.registry());
        return (registry == null ? Optional.<Holder.Reference<R>>empty() : registry.get(key))
                .orElseThrow(() -> new IllegalStateException("Trying to access unbound value: " + key)).value();
    }

    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }

    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    public ResourceLocation getId() { return key.location(); }
}
