package net.lorbenix.groovy;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Runtime-tunable numbers for Groovy's enchantments. Enchantment {@code max_level}/cost/weight are
 * <em>not</em> here — those are datapack-driven (data/groovy/enchantment/*.json). */
public final class GroovyConfig {
    /**
     * Every define below goes through this one builder, so SPEC must be built only after the last
     * section is popped.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static {
        BUILDER.comment(
                "Groovy configuration.",
                "Enchantment max level/cost/weight are datapack-driven (data/groovy/enchantment/*.json), not here —",
                "this file only covers the runtime numbers those enchantments actually use once triggered.");
    }

    // Resonance: a knockback and damage wave. Its cooldown is per-guitar and scales with level.
    public static final ModConfigSpec.IntValue RESONANCE_COOLDOWN_SECONDS_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue RESONANCE_BASE_KNOCKBACK;
    public static final ModConfigSpec.DoubleValue RESONANCE_KNOCKBACK_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue RESONANCE_DAMAGE_PER_LEVEL;
    /** The wave's travel range at max Resonance level, in blocks — split into even thirds for
     * levels I/II. */
    public static final ModConfigSpec.DoubleValue RESONANCE_MAX_RANGE_BLOCKS;

    // Harmony: a ground rune granting Regeneration. Its cooldown is per-guitar too.
    public static final ModConfigSpec.IntValue HARMONY_DURATION_TICKS;
    public static final ModConfigSpec.IntValue HARMONY_COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue HARMONY_REGEN_TICKS;
    /** Half-width of the field's square footprint, in blocks. */
    public static final ModConfigSpec.DoubleValue HARMONY_HALF_WIDTH;

    // Rhythm: how often a held play button re-triggers.
    public static final ModConfigSpec.IntValue RHYTHM_REPEAT_TICKS;

    // Acoustics: wool or amethyst near the player affects a play.
    /** Half-edge of the query box around the player — 1 gives a tight 3x3x3 cube. */
    public static final ModConfigSpec.IntValue ACOUSTICS_CLOSE_RANGE_BLOCKS;
    /** Pitch multiplier applied on top of the chord when amethyst is close. */
    public static final ModConfigSpec.DoubleValue AMETHYST_PITCH_BOOST;

    /**
     * Assigned once, at the end of the static block below, after every value is defined.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each push must be matched by a pop before the next section, or later keys nest under
        // this one.
        BUILDER.push("resonance");
        // Real cooldown is level times this, e.g. level 3 with the default 5 gives 15 seconds; 0
        // removes the cooldown.
        RESONANCE_COOLDOWN_SECONDS_PER_LEVEL = BUILDER
                .comment("Seconds of per-guitar cooldown added per Resonance level (level x this = the real cooldown).")
                .defineInRange("cooldownSecondsPerLevel", 5, 0, 60);
        RESONANCE_BASE_KNOCKBACK = BUILDER
                .comment("Flat knockback strength the wave applies at every level, before the per-level bonus below.")
                .defineInRange("baseKnockback", 1.0D, 0.0D, 10.0D);
        RESONANCE_KNOCKBACK_PER_LEVEL = BUILDER
                .comment("Extra knockback strength added per Resonance level.")
                .defineInRange("knockbackPerLevel", 0.9D, 0.0D, 10.0D);
        RESONANCE_DAMAGE_PER_LEVEL = BUILDER
                .comment("Damage dealt per Resonance level (level x this = the wave's damage).")
                .defineInRange("damagePerLevel", 1.0D, 0.0D, 20.0D);
        // With the default 8 blocks, thirds give about 2.67, 5.33 and 8 blocks for levels I, II
        // and III.
        RESONANCE_MAX_RANGE_BLOCKS = BUILDER
                .comment("The wave's travel range in blocks at max Resonance level, split into even thirds for levels I/II.")
                .defineInRange("maxRangeBlocks", 8.0D, 1.0D, 64.0D);
        BUILDER.pop();

        BUILDER.push("harmony");
        HARMONY_DURATION_TICKS = BUILDER
                .comment("How long a Harmony rune stays on the ground, in ticks (20 ticks = 1 second).")
                .defineInRange("durationTicks", 200, 20, 12000);
        // A flat value, unlike Resonance, which scales its cooldown by level.
        HARMONY_COOLDOWN_TICKS = BUILDER
                .comment("Per-guitar cooldown after casting Harmony, in ticks, regardless of level.")
                .defineInRange("cooldownTicks", 600, 0, 72000);
        HARMONY_REGEN_TICKS = BUILDER
                .comment("Duration of the Regeneration effect granted on entering a Harmony field, in ticks.")
                .defineInRange("regenTicks", 300, 20, 12000);
        // The footprint edge is twice this, so the 0.5 minimum still covers a 1x1 area.
        HARMONY_HALF_WIDTH = BUILDER
                .comment("Half-width in blocks of the Harmony field's square footprint (2.0 = a 4x4 area).")
                .defineInRange("halfWidthBlocks", 2.0D, 0.5D, 16.0D);
        BUILDER.pop();

        BUILDER.push("rhythm");
        RHYTHM_REPEAT_TICKS = BUILDER
                .comment("How often (in ticks) Rhythm lets a held-down play button re-trigger, instead of waiting for the chord to finish ringing.")
                .defineInRange("repeatTicks", 10, 1, 200);
        BUILDER.pop();

        BUILDER.push("acoustics");
        // The box edge is 2r+1 blocks, so 0 gives a single block and the maximum of 10 gives
        // 21x21x21.
        ACOUSTICS_CLOSE_RANGE_BLOCKS = BUILDER
                .comment("How close (in blocks, each direction) wool or amethyst must be to affect a play — 1 = a tight 3x3x3 cube around the player.")
                .defineInRange("closeRangeBlocks", 1, 0, 10);
        // The 1.0 minimum means this can raise the chord's pitch but never lower it.
        AMETHYST_PITCH_BOOST = BUILDER
                .comment("Pitch multiplier applied to the chord itself when playing near amethyst (on top of the separate chime sound).")
                .defineInRange("amethystPitchBoost", 1.15D, 1.0D, 3.0D);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Holds only static config values and is never instantiated.
     */
    private GroovyConfig() {
    }
}
