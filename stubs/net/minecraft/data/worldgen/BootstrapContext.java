// Stand-in for Minecraft's BootstrapContext (not its code).
package net.minecraft.data.worldgen;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    /**
     * Returns void; the game's returns Holder.Reference.
     */
    void register(ResourceKey<T> key, T value);

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry);
}
