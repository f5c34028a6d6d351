package net.lorbenix.groovy.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** Damage types dealt by Groovy mechanics, registered by the datapack provider. */
public final class GroovyDamageTypes {

    /**
     * Only holds keys and is never instantiated.
     */
    private GroovyDamageTypes() {}

    /** Damage dealt by the Resonance Wave. */
    public static final ResourceKey<DamageType> RESONANCE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("groovy", "resonance"));
}
