/*
 * Holds the key "groovy:instrument", which names the instrument datapack registry when it is
 * registered and looked up.
 */
package net.lorbenix.groovy.instrument;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys of Groovy's datapack registries.
 */
public final class GroovyRegistries {
    /**
     * Has only static constants, so it is never instantiated.
     */
    private GroovyRegistries() {}

    public static final ResourceKey<Registry<GroovyInstrument>> INSTRUMENT = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath("groovy", "instrument"));
}
