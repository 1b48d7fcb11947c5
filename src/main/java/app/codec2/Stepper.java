/*
 * Moves a position through one bound GlyphRun at one frame per draw call and draws the current
 * glyph with the FontData's sheets. Each draw first rebinds the run it is given, which restarts
 * only when the run changes. It then looks up the current glyph, sets the sprite sheets, draws the
 * glyph and steps. The callback's process result decides whether the position holds, and onFinish
 * fires when the index wraps.
 */
package app.codec2;

import app.device.RenderCanvas;
import app.sprite.SpriteInstance;

/**
 * Plays glyph runs of one font data: the bound run shows each glyph for its duration in frames,
 * one frame per draw, and loops at the end. An optional callback sees each glyph that starts
 * (a nonzero result holds the run on that glyph) and the end of each pass.
 */
public class Stepper {
    private FontData data;
    private GlyphRun run;
    private Callback callback;
    /**
     * index and ticks apply only to the bound run and are reset whenever a different run is bound.
     */
    private int index;
    private int ticks;
    /**
     * While held is true, step returns early and never calls the callback again, so only restart,
     * reset or binding a different run clears it.
     */
    private boolean held;

    public Stepper(FontData data) {
        this.data = data;
    }

    /**
     * Binds a run. Binding the run already bound keeps its position, so a caller may bind before
     * every draw.
     */
    public void bind(GlyphRun run, Callback callback) {
        this.callback = callback;
        if (this.run != run) {
            this.run = run;
            restart();
        }
    }

    /**
     * Starts the bound run again from its first glyph.
     */
    public void restart() {
        index = 0;
        ticks = 0;
        held = false;
        // The first glyph gets its process call here because step calls process only on a glyph it
        // moves to.
        if (run != null && callback != null && run.getGlyphs().length > 0) {
            held = callback.process(run.getGlyphs()[0]) != 0;
        }
    }

    /**
     * The glyph now showing for the bound run; for any other run, its first glyph.
     */
    public Glyph getGlyph(GlyphRun run) {
        Glyph[] glyphs = run.getGlyphs();
        if (glyphs.length == 0) {
            return null;
        }
        // Runs other than the bound one are never advanced, so they always report glyph 0.
        return run == this.run ? glyphs[index] : glyphs[0];
    }

    /**
     * Draws the current glyph of run at (x, y), scaled by whole factors, then steps one frame.
     */
    public void drawGlyph(RenderCanvas canvas, GlyphRun run, int x, int y, boolean flip,
                          int scaleX, int scaleY, byte alpha) {
        drawScaled(canvas, run, x, y, flip, scaleX, scaleY, 1f, 0, 0, alpha);
    }

    /**
     * As drawGlyph, with the glyph also scaled by scale about (x + pivotX, y + pivotY).
     */
    public void drawScaled(RenderCanvas canvas, GlyphRun run, int x, int y, boolean flip,
                           int scaleX, int scaleY, float scale, int pivotX, int pivotY) {
        drawScaled(canvas, run, x, y, flip, scaleX, scaleY, scale, pivotX, pivotY, (byte) -1);
    }

    private void drawScaled(RenderCanvas canvas, GlyphRun run, int x, int y, boolean flip,
                            int scaleX, int scaleY, float scale, int pivotX, int pivotY, byte alpha) {
        if (run == null) {
            return;
        }
        // Passing the current callback keeps it unchanged, so this call can only switch the run.
        bind(run, callback);
        Glyph glyph = getGlyph(run);
        if (glyph == null) {
            return;
        }
        SpriteInstance.setSprites(data.getFontBuffers());
        // The glyph is scaled about the pivot. For example, x 10, pivotX 20 and scale 2 give
        // round(10 + 20 - 40) = -10, and the scaled pivot lands at -10 + 40 = 30 = x + pivotX.
        int drawX = Math.round(x + pivotX - pivotX * scale);
        int drawY = Math.round(y + pivotY - pivotY * scale);
        glyph.drawGlyph(canvas, drawX, drawY, flip, scaleX * scale, scaleY * scale, alpha);
        step();
    }

    private void step() {
        if (held) {
            return;
        }
        Glyph[] glyphs = run.getGlyphs();
        // Example: with duration 3 the glyph shows for three draws, and the third draw raises
        // ticks to 3 and moves on.
        if (++ticks < glyphs[index].getFrameDuration()) {
            return;
        }
        ticks = 0;
        // On wrap, onFinish receives the last glyph before process sees glyph 0 again, so the run
        // loops.
        if (++index >= glyphs.length) {
            index = 0;
            if (callback != null) {
                callback.onFinish(glyphs[glyphs.length - 1], true);
            }
        }
        if (callback != null) {
            held = callback.process(glyphs[index]) != 0;
        }
    }

    /**
     * Drops the bound run and its callback.
     */
    public void reset() {
        run = null;
        callback = null;
        index = 0;
        ticks = 0;
        held = false;
    }

    public void release() {
        reset();
        // Clearing data as well means no draw may follow release.
        data = null;
    }
}
