/*
 * Generates the datapack registry entries for the Groovy instrument, damage-type and enchantment
 * registries. The static RegistrySetBuilder pairs each registry with a bootstrap method, and the
 * superclass runs those methods against the lookup provider when the data is generated. The
 * instrument bootstrap builds one chord list for the guitar. The damage-type bootstrap registers
 * one key. The enchantment bootstrap first resolves an item tag and an enchantment tag, then uses
 * them in all three enchantment definitions.
 */
package net.lorbenix.groovy.datagen;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.lorbenix.groovy.Groovy;
import net.lorbenix.groovy.enchantment.GroovyDamageTypes;
import net.lorbenix.groovy.enchantment.GroovyEnchantments;
import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;

/**
 * Datagen for the Groovy datapack registries: the {@code groovy:instrument} entries, the
 * Resonance damage type and the instrument enchantments.
 */
public class GroovyDatapackProvider extends DatapackBuiltinEntriesProvider {

    /**
     * Each add only stores a method reference; the bootstrap methods run later, when the
     * superclass builds the registry set, not when this class loads.
     */
    private static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(GroovyRegistries.INSTRUMENT, GroovyDatapackProvider::bootstrap)
            .add(Registries.DAMAGE_TYPE, GroovyDatapackProvider::bootstrapDamageTypes)
            .add(Registries.ENCHANTMENT, GroovyDatapackProvider::bootstrapEnchantments);

    /** Length (ticks) given to every chord of the guitar. */
    private static final int RING_TICKS = 106;

    public GroovyDatapackProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        // The namespace set limits what is written to entries under the "groovy" namespace, so
        // vanilla entries visible through the lookup are not written into this pack.
        super(output, lookupProvider, BUILDER, Set.of("groovy"));
    }

    private static void bootstrap(BootstrapContext<GroovyInstrument> context) {
        // Twelve chords spaced evenly across the play head, from 0 to 1 in steps of 1/11.
        List<GroovyInstrument.Chord> chords = List.of(
                new GroovyInstrument.Chord(Groovy.MAJOR6_9_CHORD, 0.0f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MAJOR9_CHORD, 1.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MAJOR7_CHORD, 2.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MAJOR_CHORD, 3.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.DOMINANT7_CHORD, 4.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.SUS4_CHORD, 5.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MINOR7_CHORD, 6.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MINOR9_CHORD, 7.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MINOR_CHORD, 8.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.MINOR7B5_CHORD, 9.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.DIM7_CHORD, 10.0f / 11f, RING_TICKS),
                new GroovyInstrument.Chord(Groovy.ALT_DOMINANT_CHORD, 1.0f, RING_TICKS));
        // The chord list's order follows ascending head position, first at 0 and last at 1.
        context.register(Groovy.GUITAR_INSTRUMENT, new GroovyInstrument(chords, Optional.empty()));
    }

    private static void bootstrapDamageTypes(BootstrapContext<DamageType> context) {
        // The string is the damage type's message id. The scaling makes difficulty affect this
        // damage only when a living non-player entity causes it. The 0.1 is the exhaustion added
        // per hit.
        context.register(GroovyDamageTypes.RESONANCE, new DamageType("groovy.resonance",
                DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1f));
    }

    /** Items that accept the instrument enchantments, and the set of mutually exclusive instrument abilities. */
    private static final TagKey<Item> ENCHANTABLE_INSTRUMENT =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("groovy", "enchantable/instrument"));
    private static final TagKey<Enchantment> EXCLUSIVE_INSTRUMENT_ABILITY =
            TagKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("groovy", "exclusive_set/instrument_ability"));

    private static void bootstrapEnchantments(BootstrapContext<Enchantment> context) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        // getOrThrow on a tag key returns a set that stands for the tag by name. Membership
        // therefore comes from the tag's own data when the pack loads, not from anything listed
        // here.
        HolderSet.Named<Item> supported = items.getOrThrow(ENCHANTABLE_INSTRUMENT);
        // Resonance and Harmony both pass this set to exclusiveWith, which is how they block each
        // other. Rhythm skips exclusiveWith, so it combines with either.
        HolderSet.Named<Enchantment> exclusive = context.lookup(Registries.ENCHANTMENT).getOrThrow(EXCLUSIVE_INSTRUMENT_ABILITY);

        // Resonance and Harmony exclude each other; Rhythm combines with both.
        context.register(GroovyEnchantments.RESONANCE, Enchantment.enchantment(
                Enchantment.definition(supported, 5, 3, Enchantment.dynamicCost(1, 10), Enchantment.dynamicCost(35, 10), 3,
                        EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(exclusive).build(GroovyEnchantments.RESONANCE.location()));

        // The arguments run as weight, max level, min and max cost, anvil cost. At Harmony II the
        // dynamic costs give a window of 1+12=13 to 45+12=57. Its weight of 2 makes it rarer than
        // the other two.
        context.register(GroovyEnchantments.HARMONY, Enchantment.enchantment(
                Enchantment.definition(supported, 2, 2, Enchantment.dynamicCost(1, 12), Enchantment.dynamicCost(45, 12), 4,
                        EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(exclusive).build(GroovyEnchantments.HARMONY.location()));

        // Rhythm has a single level, so constant costs fix its window at 1 to 30 whatever the
        // level.
        context.register(GroovyEnchantments.RHYTHM, Enchantment.enchantment(
                Enchantment.definition(supported, 5, 1, Enchantment.constantCost(1), Enchantment.constantCost(30), 2,
                        EquipmentSlotGroup.MAINHAND))
                .build(GroovyEnchantments.RHYTHM.location()));
    }
}
