// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (not its code).
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab.ItemDisplayParameters parameters;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey,
                                             CreativeModeTab.ItemDisplayParameters parameters, List<ItemStack> entries) {
        this.tabKey = tabKey;
        this.parameters = parameters;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public CreativeModeTab.ItemDisplayParameters getParameters() { return parameters; }

    /**
     * The visibility argument is ignored in this stub, while NeoForge uses it to pick the tab
     * listing, the search listing or both.
     */
    public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        for (int i = 0; i < entries.size(); i++) {
            if (ItemStack.isSameItemSameComponents(entries.get(i), existing)) {
                entries.add(i + 1, stack);
                return;
            }
        }
        throw new IllegalStateException("Itemstack " + existing + " does not exist in tab's list");
    }
}
