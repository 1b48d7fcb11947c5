/*
 * Holds an integer box as a corner plus a size, with tests for a point, an inner box and overlap.
 */
package app.geom;

/**
 * A box given by its top-left corner and its size.
 */
public class Rect2 {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rect2() {
    }

    public Rect2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Whether the point (px, py) lies in this box. */
    public boolean contains(int px, int py) {
        // The right and bottom edges are exclusive: with x 0 and width 10, px 9 is inside and px
        // 10 is not.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Whether the box at (bx, by) of size w by h lies wholly inside this box. */
    public boolean contains(int bx, int by, int w, int h) {
        return bx >= x && by >= y && bx + w <= x + width && by + h <= y + height;
    }

    /** Whether this box and other overlap. */
    public boolean intersects(Rect2 other) {
        // The strict comparisons mean that boxes which only share an edge don't intersect.
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }
}
