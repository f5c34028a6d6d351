// Stand-in for NeoForge's DeferredItem (not its code).
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * This stub lacks NeoForge's asItem and toStack helpers.
 */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(ResourceLocation id) { super(ResourceKey.create(Registries.ITEM, id)); }
}
