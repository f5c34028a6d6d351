package net.lorbenix.groovy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.slf4j.Logger;

/** One instrument's animation set, built from a single keyframe file. Clips are matched by name
 * suffix, so either "…_idle" or "….hold" style naming works.
 *
 * <ul>
 *   <li>{@code *_hold} / {@code *_idle}: resting posture shown whenever the instrument is held but
 *       not strummed.</li>
 *   <li>{@code *_strum_high} / {@code *_chord_high}: the high end of a strum stroke.</li>
 *   <li>{@code *_strum_low} / {@code *_chord_low}: the low end of a strum stroke.</li>
 * </ul>
 *
 * Any clip may be missing; it is left {@code null} and callers fall back to built-in poses. Clips
 * with other names are ignored with a warning. */
@OnlyIn(Dist.CLIENT)
record InstrumentAnimationSet(InstrumentPoseAnimation hold, InstrumentPoseAnimation strumHigh,
                              InstrumentPoseAnimation strumLow) {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String[] HOLD_SUFFIXES = {"_hold", "_idle", ".hold", ".idle"};
    private static final String[] STRUM_HIGH_SUFFIXES = {"_strum_high", "_chord_high", ".strum_high", ".chord_high"};
    private static final String[] STRUM_LOW_SUFFIXES = {"_strum_low", "_chord_low", ".strum_low", ".chord_low"};

    /**
     * Both the root and every clip entry must be JSON objects; getAsJsonObject throws otherwise.
     */
    static InstrumentAnimationSet parse(ResourceLocation fileId, JsonElement json) {
        JsonObject root = json.getAsJsonObject();
        // A file without an 'animations' object yields an all-null set instead of failing, so
        // every pose falls back to built-in angles.
        JsonObject animations = GsonHelper.getAsJsonObject(root, "animations", null);
        if (animations == null) {
            LOGGER.warn("Instrument animation file {} has no 'animations' object", fileId);
            return new InstrumentAnimationSet(null, null, null);
        }

        InstrumentPoseAnimation hold = null;
        InstrumentPoseAnimation strumHigh = null;
        InstrumentPoseAnimation strumLow = null;
        // If two clips map to the same role, the one iterated later overwrites the earlier.
        for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
            // Lower-cased so suffix matching ignores case; the warning still shows the key as
            // written.
            String name = entry.getKey().toLowerCase(Locale.ROOT);
            JsonObject clip = entry.getValue().getAsJsonObject();
            if (endsWithAny(name, STRUM_HIGH_SUFFIXES)) {
                strumHigh = InstrumentPoseAnimation.parseClip(clip);
            } else if (endsWithAny(name, STRUM_LOW_SUFFIXES)) {
                strumLow = InstrumentPoseAnimation.parseClip(clip);
            } else if (endsWithAny(name, HOLD_SUFFIXES)) {
                hold = InstrumentPoseAnimation.parseClip(clip);
            } else {
                LOGGER.warn("Ignoring animation '{}' in {} — name must end in one of {}, {} or {}",
                        entry.getKey(), fileId, Arrays.toString(HOLD_SUFFIXES),
                        Arrays.toString(STRUM_HIGH_SUFFIXES), Arrays.toString(STRUM_LOW_SUFFIXES));
            }
        }
        return new InstrumentAnimationSet(hold, strumHigh, strumLow);
    }

    /**
     * True on the first matching suffix; an empty suffix array never matches.
     */
    private static boolean endsWithAny(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
