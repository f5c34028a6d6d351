/*
 * Registers the mod's content and wires it into startup. The static fields fill deferred registers
 * for items, sounds, entity types and particles as the class initialises, and the constructor then
 * hands each register, the common config and the data component register to the mod bus, so the
 * entries become live only when that bus fires its registration events. On the client the
 * constructor also attaches the tooltip listener to the game bus. Two mod-bus listeners follow:
 * one adds the datapack provider during data generation, the other fills the tools-and-utilities
 * creative tab with one bare stack per instrument item, followed by one stack for each instrument
 * entry that declares an item variant.
 */
package net.lorbenix.groovy;

import java.util.function.Supplier;

import net.lorbenix.groovy.datagen.GroovyDatapackProvider;
import net.lorbenix.groovy.entity.ResonanceProjectile;
import net.lorbenix.groovy.entity.ResonanceWaveParticleOptions;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.lorbenix.groovy.instrument.GroovyRegistries;
import net.lorbenix.milkywaylib.particle.ParticleFactoryRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The annotation value must equal MODID, since every register, sound id and resource location
 * below is built from MODID.
 */
@Mod("groovy")
public class Groovy {
    public static final String MODID = "groovy";
    /**
     * Every entry is declared as a static field, so all of them are added while the class
     * initialises, which happens before the constructor passes these registers to the mod bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, MODID);

    /**
     * Projectile type with a 0.25-block box, tracked by clients within 4 chunks, with position
     * updates sent every 10 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ResonanceProjectile>> RESONANCE_PROJECTILE =
            ENTITY_TYPES.register("resonance_projectile", () -> EntityType.Builder
                    .<ResonanceProjectile>of(ResonanceProjectile::new, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build("resonance_projectile"));

    /**
     * ParticleType is subclassed because a particle carrying options must provide both codecs: the
     * map codec for command and data use, and the stream codec for sending the options to clients.
     * The false flag leaves it under the client's usual particle limits.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<ResonanceWaveParticleOptions>>
            RESONANCE_WAVE_PARTICLE = PARTICLE_TYPES.register("resonance_wave", () -> new ParticleType<>(false) {
                @Override
                public com.mojang.serialization.MapCodec<ResonanceWaveParticleOptions> codec() {
                    return ResonanceWaveParticleOptions.CODEC;
                }

                @Override
                public net.minecraft.network.codec.StreamCodec<
                        ? super net.minecraft.network.RegistryFriendlyByteBuf, ResonanceWaveParticleOptions> streamCodec() {
                    return ResonanceWaveParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * A parameterless particle created through the library helper on the same PARTICLE_TYPES
     * register.
     */
    public static final Supplier<SimpleParticleType> HARMONY_RING_PARTICLE =
            ParticleFactoryRegistry.registerSimple(PARTICLE_TYPES, "harmony_ring");

    /**
     * Each name is both the registry path and the sound location under MODID, so for example
     * MAJOR_CHORD is the sound event groovy:major_chord.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MAJOR6_9_CHORD = sound("major6_9_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAJOR9_CHORD = sound("major9_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAJOR7_CHORD = sound("major7_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAJOR_CHORD = sound("major_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> DOMINANT7_CHORD = sound("dominant7_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> SUS4_CHORD = sound("sus4_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOR7_CHORD = sound("minor7_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOR9_CHORD = sound("minor9_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOR_CHORD = sound("minor_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINOR7B5_CHORD = sound("minor7b5_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIM7_CHORD = sound("dim7_chord");
    public static final DeferredHolder<SoundEvent, SoundEvent> ALT_DOMINANT_CHORD = sound("alt_dominant_chord");

    /**
     * Only a key into the instrument registry; both guitar items below hold it, so they resolve to
     * the same instrument entry.
     */
    public static final ResourceKey<GroovyInstrument> GUITAR_INSTRUMENT = ResourceKey.create(
            GroovyRegistries.INSTRUMENT, ResourceLocation.fromNamespaceAndPath(MODID, "guitar")
    );

    /**
     * Registered under the path instrument, which is the model id GroovyClient reads for the
     * guitar; stacks are limited to one.
     */
    public static final DeferredItem<InstrumentItem> GUITAR = ITEMS.registerItem(
            "instrument",
            properties -> new InstrumentItem(
                    properties.stacksTo(1),
                    GUITAR_INSTRUMENT
            )
    );

    /**
     * Guitar registered under the older {@code "guitar"} id; kept out of the creative tab.
     */
    public static final DeferredItem<InstrumentItem> LEGACY_GUITAR = ITEMS.registerItem(
            "guitar",
            properties -> new InstrumentItem(
                    properties.stacksTo(1),
                    GUITAR_INSTRUMENT
            )
    );

    /**
     * Variable-range events derive their audible distance from the playback volume instead of
     * using a fixed range.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(MODID, name)
        ));
    }

    public Groovy(IEventBus modEventBus, ModContainer modContainer) {
        // A COMMON config is loaded on both the client and the server.
        modContainer.registerConfig(ModConfig.Type.COMMON, GroovyConfig.SPEC);
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        PARTICLE_TYPES.register(modEventBus);
        GroovyComponents.DATA_COMPONENTS.register(modEventBus);
        // Tooltips are posted on the game bus, which GroovyClient, a mod-bus subscriber, cannot join.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The method reference is evaluated only inside this branch, so a dedicated server
            // never loads GroovyClient or its client-only classes.
            NeoForge.EVENT_BUS.addListener(GroovyClient::appendInstrumentTooltip);
        }
        // Data generation only: the datapack provider is added to the generator and runs only when
        // server data is requested.
        modEventBus.addListener((GatherDataEvent event) -> {
            GroovyDatapackProvider datapacks = new GroovyDatapackProvider(
                    event.getGenerator().getPackOutput(), event.getLookupProvider()
            );
            event.getGenerator().addProvider(event.includeServer(), datapacks);
        });


        // Tab listener; every other tab returns immediately.
        modEventBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() != CreativeModeTabs.TOOLS_AND_UTILITIES) {
                return;
            }

            // Each inserted stack becomes the next anchor, so items appear in sequence right after
            // the saddle; with one instrument item and two variant instruments A and B the order
            // is saddle, bare item, A stack, B stack.
            ItemStack anchor = new ItemStack(net.minecraft.world.item.Items.SADDLE);
            for (DeferredHolder<net.minecraft.world.item.Item, ? extends net.minecraft.world.item.Item> entry : ITEMS.getEntries()) {
                if (!(entry.get() instanceof InstrumentItem)
                        // The legacy guitar stays registered but is hidden from the creative tab.
                        || entry == LEGACY_GUITAR) {
                    continue;
                }

                // Base instrument: bare, default appearance, no component.
                ItemStack base = new ItemStack(entry.get());
                event.insertAfter(anchor, base, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                anchor = base;

                // Read for each instrument item from the tab's registry lookup; lookupOrThrow
                // throws if the instrument registry is missing from those parameters.
                var instrumentHolders = event.getParameters().holders()
                        .lookupOrThrow(GroovyRegistries.INSTRUMENT)
                        .listElements().toList();

                for (net.minecraft.core.Holder.Reference<GroovyInstrument> holder : instrumentHolders) {
                    GroovyInstrument instrument = holder.value();
                    // Instruments without an item variant get no tab entry of their own.
                    if (instrument.itemVariant().isEmpty()) continue;

                    GroovyInstrument.ItemVariant variant = instrument.itemVariant().get();
                    ItemStack stack = new ItemStack(entry.get());
                    // The holder in this component is what the client model override reads to pick
                    // a variant model for the stack.
                    stack.set(GroovyComponents.INSTRUMENT.get(), holder);
                    // Name and custom model data are each set only when the variant declares them;
                    // otherwise the item's defaults stay.
                    variant.name().ifPresent(name -> stack.set(DataComponents.ITEM_NAME, name));
                    variant.customModelData().ifPresent(data -> stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(data)));

                    event.insertAfter(anchor, stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                    anchor = stack;
                }
            }
        });

    }
}
