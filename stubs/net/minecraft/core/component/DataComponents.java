// Stand-in for Minecraft's DataComponents (not its code).
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * No codecs here, unlike the game's saved, synced components.
     */
    public static final DataComponentType<Component> ITEM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = DataComponentType.<CustomModelData>builder().build();
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();

    private DataComponents() { }
}
