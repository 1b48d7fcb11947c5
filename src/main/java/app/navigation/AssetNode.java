/*
 * A single lookup: it returns a glyph run for an int index.
 */
package app.navigation;

import app.codec2.GlyphRun;

/**
 * A sprite asset of the guide, shared by name: its animations (glyph runs) by index.
 */
public interface AssetNode {
    GlyphRun getRun(int index);
}
