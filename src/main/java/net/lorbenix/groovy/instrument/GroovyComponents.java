/*
 * Declares the item data components for instruments and registers them in a deferred register
 * under the "groovy" namespace. One component holds the instrument as a registry holder. Four hold
 * long game times and are built by one helper, so they share the same save and network codecs.
 */
package net.lorbenix.groovy.instrument;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components for instruments: the instrument itself and the start / end game times of the
 * resonance and harmony cooldowns.
 */
public final class GroovyComponents {
    private GroovyComponents() {}

    /**
     * Each register call below stores a supplier; the component type is built only when
     * registration runs, not when this class loads.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "groovy");

    /**
     * Persistent means the value is saved with the item stack, and networkSynchronized sends it to
     * clients. The holder codecs let a stack name a registered instrument by id or carry an inline
     * definition.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Holder<GroovyInstrument>>> INSTRUMENT =
            DATA_COMPONENTS.register("instrument", () -> DataComponentType.<Holder<GroovyInstrument>>builder()
                    .persistent(GroovyInstrument.CODEC)
                    .networkSynchronized(GroovyInstrument.STREAM_CODEC)
                    .build());

    /**
     * Each cooldown uses two separate components, one for its start and one for its end.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> RESONANCE_COOLDOWN_START =
            longComponent("resonance_cooldown_start");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> RESONANCE_COOLDOWN_UNTIL =
            longComponent("resonance_cooldown_until");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> HARMONY_COOLDOWN_START =
            longComponent("harmony_cooldown_start");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> HARMONY_COOLDOWN_UNTIL =
            longComponent("harmony_cooldown_until");

    /**
     * Gives every long component the same pair of codecs: Codec.LONG for saving and VAR_LONG for
     * the network.
     */
    private static DeferredHolder<DataComponentType<?>, DataComponentType<Long>> longComponent(String name) {
        return DATA_COMPONENTS.register(name, () -> DataComponentType.<Long>builder()
                .persistent(Codec.LONG)
                .networkSynchronized(ByteBufCodecs.VAR_LONG)
                .build());
    }
}
