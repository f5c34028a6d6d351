/*
 * Checks ChordSelector's own assertion-based main and the edges of forPitch, whose expected
 * indices fit 180 degrees of pitch split into equal bands and clamped to the chord count.
 */
package net.lorbenix.groovy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChordSelectorTest {
    @Test
    void ownCheckPassesWithAssertions() {
        ChordSelector.main(new String[0]);
    }

    @Test
    void bandEdgesAndClamp() {
        // With 12 chords each band is 15 degrees from -90: 75 + 90 = 165 and 165 / 15 = 11, while
        // -75.01 falls just below the first edge.
        assertEquals(0, ChordSelector.forPitch(-75.01f, 12));
        assertEquals(1, ChordSelector.forPitch(-75f, 12));
        assertEquals(10, ChordSelector.forPitch(74.99f, 12));
        assertEquals(11, ChordSelector.forPitch(75f, 12));
        assertEquals(11, ChordSelector.forPitch(90f, 12));
        assertEquals(0, ChordSelector.forPitch(Float.NEGATIVE_INFINITY, 12));
        assertEquals(11, ChordSelector.forPitch(1000f, 12));
        assertEquals(0, ChordSelector.forPitch(90f, 1));
    }
}
