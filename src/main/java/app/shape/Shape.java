/*
 * Holds one decoded movement path as two parallel arrays of per-step shifts, which read fills from
 * a stream.
 */
package app.shape;

import java.io.DataInputStream;

/**
 * A movement path: per step an x shift (heights) and a y shift (widths).
 * Record: short step count, then the x shifts, then the y shifts (shorts).
 */
public class Shape {
    /**
     * Starts as empty arrays, so the getters never return null before read runs; they return the
     * live arrays, not copies.
     */
    private short[] heights = new short[0];
    private short[] widths = new short[0];

    public void read(DataInputStream in) throws Exception {
        // Both arrays get the same length, so index i in each describes the same step; a count of
        // zero leaves both empty.
        int count = in.readShort();
        heights = new short[count];
        widths = new short[count];
        for (int i = 0; i < count; i++) {
            heights[i] = in.readShort();
        }
        // The record stores all x shifts before any y shift, so this loop must run after the first
        // one.
        for (int i = 0; i < count; i++) {
            widths[i] = in.readShort();
        }
    }

    public short[] getHeights() {
        return heights;
    }

    public short[] getWidths() {
        return widths;
    }
}
