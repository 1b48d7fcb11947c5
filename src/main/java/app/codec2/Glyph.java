/*
 * Reads and holds one glyph frame from a chunk stream and draws its sprite parts. GlyphRun calls
 * read once per glyph, and after that the getters return the fields as they were stored. drawGlyph
 * hands each part to SpriteInstance.renderDefault, so the sheets must already be set through
 * SpriteInstance.setSprites, which is what Stepper does before it draws.
 */
package app.codec2;

import java.io.DataInputStream;

import app.device.RenderCanvas;
import app.sprite.SpriteInstance;

/**
 * One frame of a glyph run: the sprite parts drawn for it, how long it shows, its advance and
 * size, a hit box, and the command it gives the actor that plays it.
 */
public class Glyph {
    private short duration;
    private short advance;
    private short width;
    private short height;
    private short x;
    private short y;
    private byte command;
    private short dx;
    private short dy;
    private short scale;
    private short code;
    private short alpha;
    private boolean blended;
    private SpriteInstance[] sprites;

    /**
     * Layout: shorts duration (frames), advance, width, height, box x, box y; byte command; shorts
     * dx, dy, scale (tenths), code, alpha (-1 none); boolean blended; short part count, then the
     * parts (SpriteInstance records).
     */
    Glyph read(DataInputStream in) throws Exception {
        // Fields are read in exactly the layout order. Changing one read shifts every later field,
        // and every later glyph in the stream.
        duration = in.readShort();
        advance = in.readShort();
        width = in.readShort();
        height = in.readShort();
        x = in.readShort();
        y = in.readShort();
        command = in.readByte();
        dx = in.readShort();
        dy = in.readShort();
        scale = in.readShort();
        code = in.readShort();
        alpha = in.readShort();
        blended = in.readBoolean();
        // A negative part count makes this allocation throw NegativeArraySizeException, which read
        // passes up to its caller.
        sprites = new SpriteInstance[in.readShort()];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = SpriteInstance.fromStream(in);
        }
        return this;
    }

    /**
     * Draws every part at (x, y) against the sheets last given to SpriteInstance.setSprites.
     */
    public void drawGlyph(RenderCanvas canvas, int x, int y, boolean mirror, float scaleX, float scaleY) {
        // Uses the same -1 alpha that Stepper's public drawScaled passes when the caller gives no
        // alpha.
        drawGlyph(canvas, x, y, mirror, scaleX, scaleY, (byte) -1);
    }

    void drawGlyph(RenderCanvas canvas, int x, int y, boolean mirror, float scaleX, float scaleY, byte alpha) {
        // Every part is rendered in stored order with the same origin, mirror flag and scales.
        // After release, sprites is null, so this loop needs read to have run since then.
        for (SpriteInstance sprite : sprites) {
            sprite.renderDefault(canvas, x, y, mirror, scaleX, scaleY, alpha);
        }
    }

    /**
     * Stepper compares its tick count against this value after incrementing, so a duration of 0 or
     * 1 shows the glyph for a single draw.
     */
    public int getFrameDuration() {
        return duration;
    }

    public int getAdvance() {
        return advance;
    }

    public short getWidth() {
        return width;
    }

    public short getHeight() {
        return height;
    }

    public short getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    public byte getCommand() {
        return command;
    }

    public short getDx() {
        return dx;
    }

    public short getDy() {
        return dy;
    }

    public short getScale() {
        return scale;
    }

    public short getCode() {
        return code;
    }

    /**
     * The alpha that a blended glyph is drawn with, or -1.
     */
    public int getTextureId() {
        // Returns the stored alpha short, widened to int.
        return alpha;
    }

    public boolean isBlended() {
        return blended;
    }

    public SpriteInstance[] getSprites() {
        return sprites;
    }

    /**
     * Only the parts are dropped, so the scalar getters still return their values.
     */
    void release() {
        sprites = null;
    }
}
