package net.lorbenix.groovy;

/**
 * Pure pitch-to-chord mapping: the player look pitch {@code [-90, 90]} degrees is split
 * into {@code count} equal bands.
 */
final class ChordSelector {

    private ChordSelector() {
    }

    /**
     * Maps pitch to a band index in [0, count - 1]. count must be at least 1; with 0 or less, the
     * final clamp gets a minimum above its maximum and throws.
     */
    static int forPitch(float pitchDegrees, int count) {
        float clamped = Math.clamp(pitchDegrees, -90f, 90f);
        // Each band is 180 / count degrees wide. With count 12 a band is 15 degrees, so pitch 0
        // gives 90 / 15 = 6 and pitch 90 gives 12.
        int index = (int) ((clamped + 90f) / (180f / count));
        // +90 maps to `count`, so clamp into range
        return Math.clamp(index, 0, count - 1);
    }

    /**
     * The checks are asserts, so they run only with -ea.
     */
    public static void main(String[] args) {
        // 2 chords, boundary at 0
        assert forPitch(-90f, 2) == 0;
        assert forPitch(-1f, 2) == 0;
        assert forPitch(0f, 2) == 1;
        assert forPitch(90f, 2) == 1;
        // 3 chords
        assert forPitch(-90f, 3) == 0;
        assert forPitch(-31f, 3) == 0;
        assert forPitch(0f, 3) == 1;
        assert forPitch(31f, 3) == 2;
        assert forPitch(90f, 3) == 2;
        // 5 chords
        assert forPitch(-90f, 5) == 0;
        assert forPitch(-19f, 5) == 1;
        assert forPitch(0f, 5) == 2;
        assert forPitch(19f, 5) == 3;
        assert forPitch(90f, 5) == 4;
        // 12 chords: band centers round-trip
        assert forPitch(-90f, 12) == 0;
        assert forPitch(0f, 12) == 6;
        assert forPitch(90f, 12) == 11;
        for (int i = 0; i < 12; i++) {
            float center = -90f + (i + 0.5f) * 15f;
            assert forPitch(center, 12) == i;
        }
        // out-of-range input clamps
        assert forPitch(-1000f, 12) == 0;
        assert forPitch(1000f, 12) == 11;
    }
}
