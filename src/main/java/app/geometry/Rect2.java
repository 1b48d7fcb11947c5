/*
 * Holds a box as four public int edges and has no behaviour.
 */
package app.geometry;

/**
 * A box given by its four edges.
 */
public class Rect2 {

    public int left;
    public int top;
    public int right;
    public int bottom;
}
