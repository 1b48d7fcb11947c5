/*
 * Reads a counted list of glyphs from a chunk stream and keeps it together with the ChunkReader
 * that owns the run. release frees each glyph and then drops both references.
 */
package app.codec2;

import java.io.DataInputStream;

/**
 * One entry of a chunk file: a run of glyphs played one after another.
 */
public class GlyphRun {
    private ChunkReader owner;
    private Glyph[] glyphs;

    public GlyphRun(ChunkReader owner) {
        this.owner = owner;
    }

    /**
     * Layout: short glyph count, then the glyphs.
     */
    public GlyphRun read(DataInputStream in, FontData data) throws Exception {
        glyphs = new Glyph[in.readShort()];
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new Glyph().read(in);
        }
        return this;
    }

    public Glyph[] getGlyphs() {
        return glyphs;
    }

    public void release() {
        // The null check lets release run twice, or run before read.
        if (glyphs != null) {
            for (Glyph glyph : glyphs) {
                glyph.release();
            }
            glyphs = null;
        }
        owner = null;
    }
}
