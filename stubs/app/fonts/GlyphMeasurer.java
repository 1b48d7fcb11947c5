// Stand-in for the engine's text layout measurer.
package app.fonts;

public class GlyphMeasurer {
    /** Width of the widest line of the last measured text, in scaled pixels. */
    public float width;

    public void measure(FontAtlas atlas, CharSequence text) {
        width = atlas.measureWidth(text);
    }
}
