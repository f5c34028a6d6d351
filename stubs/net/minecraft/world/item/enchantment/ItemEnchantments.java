// Stand-in for Minecraft's ItemEnchantments (not its code).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    /**
     * Keeps any level as given; the game's Mutable.set drops levels below one.
     */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }
}
