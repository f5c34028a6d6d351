// Stand-in for Minecraft's Mth (not its code).
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() { }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /**
     * Exact Math.cos here; Minecraft reads a sine lookup table.
     */
    public static float cos(float radians) { return (float) Math.cos(radians); }

    public static float positiveModulo(float value, float divisor) { return (value % divisor + divisor) % divisor; }
}
