/*
 * Stores what this state shows: an image type at an x and y position, and an item id with two
 * counts. Each setter overwrites its whole group of fields together.
 */
package app.display.core;

/**
 * Game state 3, also lent as service 3: shows an image of a type at a position, and an item with
 * its counts.
 */
public class SortHelper extends ComponentBase {
    private short posX;
    private short posY;
    private short imageType;
    private short itemId;
    private int itemCount;
    private short count;

    /**
     * The parameter order is x, image type, y, so callers must pass the image type between the two
     * coordinates.
     */
    public void setPosition(short posX, short imageType, short posY) {
        this.posX = posX;
        this.imageType = imageType;
        this.posY = posY;
    }

    public void setItem(short itemId, int itemCount, short count) {
        this.itemId = itemId;
        this.itemCount = itemCount;
        this.count = count;
    }
}
