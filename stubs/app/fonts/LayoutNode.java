// Stand-in for a page of the engine's bitmap-font atlas (the texture its glyphs are cut from).
package app.fonts;

import app.graphics.GLTexture;

public class LayoutNode {
    private final GLTexture texture;

    public LayoutNode(GLTexture texture) {
        this.texture = texture;
    }

    /** The page's texture. */
    public GLTexture paint() {
        return texture;
    }
}
