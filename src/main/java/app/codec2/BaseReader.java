/*
 * Holds the FontData that a chunk reader's entries belong to. Subclasses set it with bindFont, and
 * release drops the reference.
 */
package app.codec2;

import lifecycle.Releasable;

/**
 * Base of the chunk readers: keeps the font data that the read entries belong to.
 */
public abstract class BaseReader implements Releasable {
    protected FontData font;

    protected void bindFont(FontData font) {
        this.font = font;
    }

    @Override
    public void release() {
        font = null;
    }
}
