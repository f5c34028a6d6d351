/*
 * Registers the instrument datapack registry when NeoForge fires its new-registry event.
 */
package net.lorbenix.groovy.instrument;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

@EventBusSubscriber(modid = "groovy", bus = EventBusSubscriber.Bus.MOD)
public final class GroovyRegistrySetup {
    private GroovyRegistrySetup() {}

    @SubscribeEvent
    static void newRegistry(DataPackRegistryEvent.NewRegistry event) {
        // The second codec is the network codec, so loaded instruments are also synced to clients.
        // Both codecs use the direct form because each registry entry is a full definition.
        event.dataPackRegistry(GroovyRegistries.INSTRUMENT,
                GroovyInstrument.DIRECT_CODEC, GroovyInstrument.DIRECT_CODEC);
    }
}
