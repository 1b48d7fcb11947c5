/*
 * Gives the device layer one place to choose the texture filter; the private constructor blocks
 * instantiation.
 */
package app.device;

import app.graphics.GLTexture;

/**
 * Texture settings shared by the device layer.
 */
public final class GraphicsConfig {
    private GraphicsConfig() {
    }

    /** The filter for textures drawn scaled: smooth. */
    public static GLTexture.Filter linearFilter() {
        return GLTexture.Filter.Linear;
    }
}
