/*
 * Defines an instrument as an immutable list of chords plus optional cosmetic overrides. Codecs
 * cover three uses: datapack and component data, network packets, and holder references into the
 * instrument registry. The nested Chord and ItemVariant records each carry their own codec pair,
 * and the instrument codecs are built from those pairs. The holder codecs wrap the direct ones, so
 * data can either point at a registered instrument or define one inline.
 */
package net.lorbenix.groovy.instrument;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.ExtraCodecs;

/**
 * A data-driven instrument: its chords and an optional cosmetic item variant.
 */
public record GroovyInstrument(List<Chord> chords, Optional<ItemVariant> itemVariant) {

    public GroovyInstrument {
        // List.copyOf makes the list unmodifiable and throws on a null list or a null chord.
        // Decoding into an ArrayList therefore still yields an immutable record.
        chords = List.copyOf(chords);
    }

    /**
     * One chord: its sound, its note color (0 to 1) and its use duration in ticks.
     */
    public record Chord(Holder<SoundEvent> sound, float noteColor, int useDuration) {
        /**
         * Decoding fails when note_color lies outside 0 to 1, for example 1.5, or when
         * use_duration is zero or negative.
         */
        public static final Codec<Chord> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                SoundEvent.CODEC.fieldOf("sound").forGetter(Chord::sound),
                Codec.floatRange(0.0F, 1.0F).fieldOf("note_color").forGetter(Chord::noteColor),
                ExtraCodecs.POSITIVE_INT.fieldOf("use_duration").forGetter(Chord::useDuration)
        ).apply(instance, Chord::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, Chord> STREAM_CODEC =
                StreamCodec.composite(
                        SoundEvent.STREAM_CODEC, Chord::sound,
                        ByteBufCodecs.FLOAT, Chord::noteColor,
                        ByteBufCodecs.VAR_INT, Chord::useDuration,
                        Chord::new);
    }

    /**
     * Cosmetic overrides for the item. Both parts are optional.
     */
    public record ItemVariant(Optional<Component> name, Optional<Integer> customModelData) {
        /**
         * Either key may be left out. A missing key decodes to Optional.empty, and an empty value
         * is left out on encode.
         */
        public static final Codec<ItemVariant> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ComponentSerialization.CODEC.optionalFieldOf("name").forGetter(ItemVariant::name),
                Codec.INT.optionalFieldOf("custom_model_data").forGetter(ItemVariant::customModelData)
        ).apply(instance, ItemVariant::new));

        /**
         * Each optional is written as a presence flag, followed by the value only when it is
         * present.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ItemVariant> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.optional(ComponentSerialization.STREAM_CODEC), ItemVariant::name,
                        ByteBufCodecs.optional(ByteBufCodecs.VAR_INT), ItemVariant::customModelData,
                        ItemVariant::new);
    }

    /**
     * The validate step turns an empty chord list into a decode error. A definition such as
     * {"chords": []} is rejected, while a missing item_variant is accepted.
     */
    public static final Codec<GroovyInstrument> DIRECT_CODEC = RecordCodecBuilder.<GroovyInstrument>create(instance -> instance.group(
            Chord.CODEC.listOf().fieldOf("chords").forGetter(GroovyInstrument::chords),
            ItemVariant.CODEC.optionalFieldOf("item_variant").forGetter(GroovyInstrument::itemVariant)
    ).apply(instance, GroovyInstrument::new)).validate(instrument -> instrument.chords().isEmpty()
            ? DataResult.error(() -> "instrument must declare at least one chord")
            : DataResult.success(instrument));

    /**
     * Chords are decoded into an ArrayList, which the compact constructor then copies.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GroovyInstrument> DIRECT_STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, Chord.STREAM_CODEC), GroovyInstrument::chords,
                    ByteBufCodecs.optional(ItemVariant.STREAM_CODEC), GroovyInstrument::itemVariant,
                    GroovyInstrument::new);

    /** Holder-based codec: accepts a registry reference or an inline definition. */
    public static final Codec<Holder<GroovyInstrument>> CODEC =
            RegistryFileCodec.create(GroovyRegistries.INSTRUMENT, DIRECT_CODEC);

    /**
     * A registered instrument travels as its registry id; any other holder is written in full
     * through DIRECT_STREAM_CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<GroovyInstrument>> STREAM_CODEC =
            ByteBufCodecs.holder(GroovyRegistries.INSTRUMENT, DIRECT_STREAM_CODEC);
}
