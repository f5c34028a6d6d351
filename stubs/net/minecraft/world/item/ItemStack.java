// Stand-in for Minecraft's ItemStack: an item with its data components (not its code).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    /**
     * No count is kept, so a stack is empty only when it has no item. Minecraft also treats air
     * and a count of zero or less as empty.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public Item getItem() { return item; }

    public boolean isEmpty() { return item == null; }

    public boolean is(Item other) { return item == other; }

    public int getMaxStackSize() { return item.maxStackSize; }

    public int getUseDuration(LivingEntity entity) { return item.getUseDuration(this, entity); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }

    public ItemEnchantments getEnchantments() {
        ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        return enchantments == null ? ItemEnchantments.EMPTY : enchantments;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS, getEnchantments().with(enchantment, level));
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : String.valueOf(BuiltInRegistries.ITEM.getKey(item)); }
}
