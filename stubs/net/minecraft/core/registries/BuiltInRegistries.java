// Stand-in for Minecraft's BuiltInRegistries (not its code).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);

    private BuiltInRegistries() { }

    // Registers the vanilla entries that the mod meets.
    public static void bootStrap() {
        // Only three entries are registered and the other registries stay empty, unlike the game,
        // which fills each with all vanilla entries.
        ITEM.register(ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("saddle")), Items.SADDLE);
        ITEM.register(ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("shield")), Items.SHIELD);
        PARTICLE_TYPE.register(ResourceKey.create(Registries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace("note")), ParticleTypes.NOTE);
    }
}
