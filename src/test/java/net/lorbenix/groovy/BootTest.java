/*
 * Checks the mod's start-up state through the shared test host: which entries each registry gains
 * in the groovy namespace, how the guitar instrument loads, what the tools tab holds, which
 * instrument JSON the codec refuses, and that a data run rewrites the committed files exactly.
 * Most tests only read state Worlds.HOST has already built; the data run writes into its own
 * temporary folder.
 */
package net.lorbenix.groovy;

import static net.lorbenix.groovy.Worlds.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.lorbenix.groovy.instrument.GroovyInstrument;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BootTest {
    private static GroovyInstrument instrument(String path) {
        return Worlds.instrument(path).value();
    }

    /**
     * Keeps ids in the groovy namespace and returns their paths in the order listElements yields
     * them, so comparing against a List also checks that order.
     */
    private static List<String> groovyIds(Registry<?> registry) {
        return registry.listElements().map(h -> h.key().location()).filter(id -> id.getNamespace().equals("groovy"))
                .map(ResourceLocation::getPath).toList();
    }

    @Test
    void bootRegistersEveryEntryAndLoadsTheGuitar() {
        // A new groovy item, or a change in the order the two are registered, breaks this
        // comparison.
        assertEquals(List.of("instrument", "guitar"), groovyIds(BuiltInRegistries.ITEM));
        assertEquals(1, new ItemStack(Groovy.GUITAR.get()).getMaxStackSize());
        assertEquals(1, new ItemStack(Groovy.LEGACY_GUITAR.get()).getMaxStackSize());
        assertEquals(12, groovyIds(BuiltInRegistries.SOUND_EVENT).size());
        assertEquals(List.of("resonance_projectile"), groovyIds(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(List.of("resonance_wave", "harmony_ring"), groovyIds(BuiltInRegistries.PARTICLE_TYPE));
        assertEquals(5, groovyIds(BuiltInRegistries.DATA_COMPONENT_TYPE).size());
        // assertSame needs the very SPEC object, not an equal copy, and data loading must have
        // reported no errors at all.
        assertSame(GroovyConfig.SPEC, HOST.container.getConfig(ModConfig.Type.COMMON));
        assertEquals(List.of(), HOST.dataErrors);
        List<GroovyInstrument.Chord> chords = instrument("guitar").chords();
        assertEquals(12, chords.size());
        assertTrue(chords.stream().allMatch(chord -> chord.useDuration() == 106));
        assertSame(Groovy.MAJOR6_9_CHORD.get(), chords.get(0).sound().value());
    }

    @Test
    void creativeTabPutsTheGuitarAfterTheSaddleThenEachVariant() {
        // The tab is expected in this order: the saddle, the plain guitar with no ITEM_NAME set,
        // then the red variant with its own name, custom model data 7 and the same instrument
        // holder Worlds returns.
        List<ItemStack> tab = HOST.toolsTab;
        assertEquals(3, tab.size());
        assertSame(Items.SADDLE, tab.get(0).getItem());
        assertSame(Groovy.GUITAR.get(), tab.get(1).getItem());
        assertEquals(null, tab.get(1).get(DataComponents.ITEM_NAME));
        ItemStack red = tab.get(2);
        assertSame(Groovy.GUITAR.get(), red.getItem());
        assertEquals("Red Guitar", red.get(DataComponents.ITEM_NAME).getString());
        assertEquals(7, red.get(DataComponents.CUSTOM_MODEL_DATA).value());
        assertSame(Worlds.instrument("red"), red.get(GroovyComponents.INSTRUMENT.get()));
    }

    @Test
    void instrumentCodecRefusesBadData() {
        // Each bad case yields the codec's own message: an empty chord list, a note color of 1.5
        // above the 0 to 1 range, and a use duration of 0, which must be positive; the last line
        // parses the edge values 1.0 and 1 to show they pass.
        assertEquals("instrument must declare at least one chord", refusal("{\"chords\": []}"));
        assertEquals("Value 1.5 outside of range [0.0:1.0]", refusal(chord("1.5", "106")));
        assertEquals("Value must be positive: 0", refusal(chord("0.5", "0")));
        assertEquals(1, GroovyInstrument.DIRECT_CODEC.parse(JsonParser.parseString(chord("1.0", "1"))).getOrThrow().chords().size());
    }

    /**
     * Builds an instrument with one chord on groovy:major_chord; the two values go into the JSON
     * unquoted, so they parse as numbers.
     */
    private static String chord(String noteColor, String useDuration) {
        return "{\"chords\": [{\"sound\": \"groovy:major_chord\", \"note_color\": " + noteColor + ", \"use_duration\": " + useDuration + "}]}";
    }

    /**
     * Returns the parse error's message; orElseThrow fails the test if the JSON was accepted.
     */
    private static String refusal(String json) {
        return GroovyInstrument.DIRECT_CODEC.parse(JsonParser.parseString(json)).error().orElseThrow().message();
    }

    @Test
    void dataRunReproducesTheCommittedEntries(@TempDir Path out) throws Exception {
        HOST.runData(out);
        List<String> files = List.of("groovy/instrument/guitar", "damage_type/resonance",
                "enchantment/resonance", "enchantment/harmony", "enchantment/rhythm");
        for (String file : files) {
            // Each generated file must match its committed copy under src/generated/resources
            // character for character.
            Path written = out.resolve("data/groovy/" + file + ".json");
            assertEquals(Files.readString(Path.of("src/generated/resources/data/groovy/" + file + ".json")), Files.readString(written));
        }
        // The instrument lands under data/groovy/groovy/instrument because its registry is itself
        // in the groovy namespace; reading it back must give the chords the game loaded.
        try (var reader = Files.newBufferedReader(out.resolve("data/groovy/groovy/instrument/guitar.json"))) {
            assertEquals(instrument("guitar").chords(),
                    GroovyInstrument.DIRECT_CODEC.parse(JsonParser.parseReader(reader)).getOrThrow().chords());
        }
        try (var written = Files.walk(out)) {
            // Counting regular files shows the run writes these five files and nothing else.
            assertEquals(files.size(), written.filter(Files::isRegularFile).count());
        }
    }
}
