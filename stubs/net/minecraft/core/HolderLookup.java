// Stand-in for Minecraft's HolderLookup: every provider serves the loaded registries (not its code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface Provider {
        default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<T> registry = Registry.byName(key.location());
            if (registry == null) {
                throw new IllegalStateException("Missing registry: " + key.location());
            }
            return registry;
        }
    }
}
