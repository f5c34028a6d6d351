// Stand-in for Minecraft's DamageSources: types from the loaded damage_type registry (not its code).
package net.minecraft.world.damagesource;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private final HolderLookup.Provider registries;

    public DamageSources(HolderLookup.Provider registries) { this.registries = registries; }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(registries.lookupOrThrow(Registries.DAMAGE_TYPE).get(key)
                .orElseThrow(() -> new IllegalStateException("Missing damage type: " + key)), direct, causing);
    }
}
