/*
 * Exposes width and height as ints, plus release inherited from Releasable.
 */
package app.device;

import lifecycle.Releasable;

/**
 * A texture that RenderCanvas can draw: its size, and its release when the holder is done.
 */
public interface TextureBase extends Releasable {
    int getWidth();

    int getHeight();
}
