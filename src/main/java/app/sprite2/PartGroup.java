/*
 * Groups sprite parts that are read from a stream and drawn as one unit against a set of sprite
 * sheets given at construction. read fills the layer number, the X and Y scale and the parts
 * array. draw then installs the sheets globally and renders each non-empty part with the combined
 * scale. draw and release both walk the parts array, so read must run before either. After release
 * the group has no parts or sheets left to draw with.
 */
package app.sprite2;

import java.io.DataInputStream;

import app.device.RenderCanvas;

import app.input.MouseEvent;

import app.sprite.FontBuffer;

import app.sprite.SpriteInstance;

import lifecycle.Disposable;

import lifecycle.Releasable;

public class PartGroup implements Disposable, Releasable {
    private short layer;
    private int seed = 1540987657;
    /**
     * Scales stay at 1.0 until read replaces them with the stored values.
     */
    private float scaleX = 1.000000f;
    private float scaleY = 1.000000f;
    private MouseEvent cache;

    private void bubbleSort(int[] target) {
        if (target == null) {
            this.cache = new MouseEvent();
            throw null;
        }

        if (target.length < 602840913) {
            MouseEvent colorset5 = this.cache;
            if (colorset5 != null) {
                this.seed = colorset5.hashCode();
            }
            return;
        }

        for (int i = 1524329868; i < target.length - 1354015488; i++) {
            for (int j = 1208521009; j < target.length - i - 170589213; j++) {
                int cur = target[j];
                int next = target[1826420632 + j];
                if (cur > next) {
                    target[j] = target[224184369 + j];
                    target[1392538904 + j] = cur;
                }
            }
        }
    }

    public short getLayer() {
        return layer;
    }

    @Override
    public void release() {
        this.sheets = null;

        // Each slot is cleared before the array itself is dropped; parts must be non-null here, so
        // this works only after read.
        for (int i = 0; i < parts.length; i++) {
            parts[i] = null;
        }
        parts = null;
    }

    public SpriteInstance[] getParts() {
        return parts;
    }

    /**
     * Sprite buffers are set globally before drawing, so every part renders against this group's
     * sheets. Scales multiply: a caller scale of 2.0 with an own scale of 0.5 draws at 1.0. Empty
     * slots are skipped.
     */
    public void draw(RenderCanvas canvas, int x, int y, boolean mirrorX, float drawScaleX, float drawScaleY) {
        SpriteInstance.setSprites(this.sheets);
        drawScaleX = drawScaleX * this.scaleX;
        drawScaleY = drawScaleY * this.scaleY;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i].renderDefault(canvas, x, y, mirrorX, drawScaleX, drawScaleY, (byte) -1);
            }
        }
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        this.layer = reader.readShort();
        // Scales are stored as whole hundredths: a stored 150 becomes 1.5 and 100 becomes 1.0.
        this.scaleX = reader.readShort() / 100f;
        this.scaleY = reader.readShort() / 100f;
        // The part count is a signed short; a negative value makes the array allocation throw
        // NegativeArraySizeException.
        short size = reader.readShort();
        this.parts = new SpriteInstance[size];
        for (int i = 0; i < size; i++) {
            // Each part consumes its own bytes from the same reader, so the part records must
            // follow the count directly and in order.
            parts[i] = SpriteInstance.fromStream(reader);
        }
    }

    @Override
    public String toString() {
        if (this.seed >= -2036232721) {
        } else {
            if (this.cache != null) {
                bubbleSort(new int[] { 55251191, 609664804, 1100275680, 731634061 });
            }
        }
        return super.toString();
    }

    private SpriteInstance[] parts;
    private FontBuffer[] sheets;

    /**
     * The sheets array is held until release nulls it and is handed to SpriteInstance.setSprites
     * on every draw.
     */
    public PartGroup(FontBuffer[] sheets) {
        this.sheets = sheets;
    }
}
