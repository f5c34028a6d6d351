/*
 * Loads every JSON file under the groovy_animation resource directory on each resource reload,
 * parses each into an InstrumentAnimationSet, and publishes them as one immutable map keyed by the
 * file's id. forInstrument reads that map, so ids whose files disappear return empty after the
 * next reload.
 */
package net.lorbenix.groovy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Reads designed instrument animations from the {@code groovy_animation} resource directory,
 * keyed by instrument id. */
@OnlyIn(Dist.CLIENT)
final class InstrumentAnimations extends SimpleJsonResourceReloadListener {
    private static final String DIRECTORY = "groovy_animation";

    /**
     * Starts empty, so lookups before the first reload return empty rather than failing.
     */
    private static Map<ResourceLocation, InstrumentAnimationSet> sets = Map.of();

    InstrumentAnimations() {
        super(new Gson(), DIRECTORY);
    }

    /** The animation set for an instrument, or empty if no file exists for its id. */
    static Optional<InstrumentAnimationSet> forInstrument(ResourceLocation instrumentId) {
        return Optional.ofNullable(sets.get(instrumentId));
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, InstrumentAnimationSet> newSets = new HashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            newSets.put(entry.getKey(), InstrumentAnimationSet.parse(entry.getKey(), entry.getValue()));
        }
        // Built locally and published in one assignment, so readers never see a half-filled map.
        sets = Map.copyOf(newSets);
    }
}
