package net.lorbenix.groovy.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Keys for the Groovy enchantments. The enchantments themselves are datapack objects
 * defined by the datapack provider; these keys let code refer to them.
 */
public final class GroovyEnchantments {

    private GroovyEnchantments() {}

    public static final ResourceKey<Enchantment> RESONANCE = key("resonance");
    public static final ResourceKey<Enchantment> HARMONY = key("harmony");
    public static final ResourceKey<Enchantment> RHYTHM = key("rhythm");

    /**
     * Every key is in the groovy namespace. For example, key("rhythm") gives groovy:rhythm, which
     * is the same key the datapack provider registers the definition under.
     */
    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("groovy", name));
    }
}
