// Stand-in for Minecraft's HolderSet (not its code).
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    static <T> HolderSet<T> direct() {
        return new Direct<>(List.of());
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    /**
     * Key only; the game's also holds members.
     */
    record Named<T>(TagKey<T> key) implements HolderSet<T> {
    }
}
