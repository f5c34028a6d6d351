// Stand-in for Minecraft's CreativeModeTab (not its code).
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;

public class CreativeModeTab {
    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    public record ItemDisplayParameters(HolderLookup.Provider holders) {
    }
}
