// Stand-in for the engine's text layout measurer.
package app.fonts;

public class GlyphMeasurer {
    /** Width of the widest line of the last measured text, in scaled pixels. */
    public float width;
    /** Height of the last measured text (lines times the scaled line height). */
    public float height;

    public void measure(FontAtlas atlas, CharSequence text) {
        width = atlas.measureWidth(text);
        int lines = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') lines++;
        }
        height = lines * atlas.getLineHeight();
    }
}
