/*
 * Parses one frame entry of a sprite from a stream. An entry holds glyph-run indices, a size, and
 * then either a clip shape or an offset and scale pair, chosen by type. It also holds flag masks,
 * timing values, up to three optional FrameRecord children and three joint arrays. After read,
 * resolveFrames turns the stored indices into up to three GlyphRun slots, which bindFrame,
 * drawSprite, drawScaled and getFrameImage then address by slot number 0 to 2. release drops the
 * parsed references and sets frameList to null, so those slot-based methods can only be used
 * between resolveFrames and release.
 */
package app.render;

import android.graphics.Canvas;

import app.codec2.ChunkReader;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import app.codec2.Stepper;

import app.device.RenderCanvas;

import app.dispatch.DirectionalTouchState;

import app.input.ActionFrame;

import app.shape.Shape;

import app.anim.Joint;
import app.anim.Sprite;

import java.io.DataInputStream;
import java.security.InvalidKeyException;
import java.security.SignatureException;

import app.cache.ShapeCache;

import lifecycle.Disposable;
import lifecycle.Releasable;

public class SpriteEntry implements Disposable, Releasable {

    /**
     * Shared with every child FrameRecord; during read it also provides the shape source for clip
     * lookups.
     */
    private DrawBatch context;

    private int flagsA;

    /**
     * Read as an int during read, and shifted by anchorX when it is not negative.
     */
    private int timeline;
    private int duration;
    private int pivot;
    /**
     * Index into the sprites array that resolveFrames receives.
     */
    private short spriteIndex;
    /**
     * Zero-based index of the primary glyph run, which always goes into slot 0.
     */
    private short frameIndex;
    /**
     * Read only when childB is present; otherwise it keeps its default of 0.
     */
    private short extraIndex;
    /**
     * extraIndexA and extraIndexB are one-based indices for slots 1 and 2.
     */
    private short extraIndexA;
    private short extraIndexB;
    private short anchorX;
    private short offsetX;
    private short offsetY;
    /**
     * Stored as thousandths; a stream value of 1500 becomes 1.5f.
     */
    private float scaleX;
    private float scaleY;
    private short width;
    private short height;
    private short maskA;
    private short maskB;
    private Shape clip;
    private ShapeCache shape;
    private SignatureException exception;
    private byte blend;
    private byte type;
    private byte kind;
    private byte visible;

    /**
     * Slot 0 holds the primary run and slots 1 and 2 hold the optional extras; slots that
     * resolveFrames does not fill stay null.
     */
    private GlyphRun[] frameList = new GlyphRun[3];

    private Canvas canvas;
    private ActionFrame shapeB;
    private Sprite sprite;
    private int[] offsets;
    private InvalidKeyException error;
    private DirectionalTouchState matrix;

    /**
     * Each child is created only when its presence flag in the stream is true, and stays null
     * otherwise.
     */
    private FrameRecord childA, childB, childC;
    private Joint[] jointsA, jointsB, jointsC;

    private int seedA = 1835481141;
    private int seedB = 1750641814;
    private int seedC = 554427526;
    private int seedD = 27194766;

    public SpriteEntry(DrawBatch context) {
        this.context = context;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The fixed header fields must be read in exactly this order to stay aligned with the
        // stream format.
        spriteIndex = in.readShort();
        frameIndex = in.readShort();
        extraIndexA = in.readShort();
        blend = in.readByte();
        type = in.readByte();
        flagsA = in.readInt();
        width = in.readShort();
        height = in.readShort();

        // Type 6 entries carry two clip IDs in place of the four offset and scale shorts. For
        // them, offsetX, offsetY, scaleX and scaleY keep their zero defaults; for every other
        // type, clip stays null.
        if (type == 6) {
            short maskSetID = in.readShort();
            short maskID = in.readShort();

            // If either ID is -1 there is no clip. Otherwise the shape source must already hold that clip
            // set, because the lookup happens during read.
            if (maskSetID != -1 && maskID != -1) {
                clip = context.getShapeSource().getShapes(maskSetID)[maskID];
            } else {
                clip = null;
            }
        } else {
            offsetX = in.readShort();
            offsetY = in.readShort();
            scaleX = in.readShort() / 1000f;
            scaleY = in.readShort() / 1000f;
        }

        anchorX = in.readShort();
        maskA = in.readShort();
        maskB = in.readShort();
        extraIndexB = in.readShort();

        kind = in.readByte();
        pivot = in.readInt();
        timeline = in.readInt();

        // A negative timeline is kept as read. For example, timeline 100 with anchorX 20 becomes
        // 120, while -1 stays -1.
        if (timeline >= 0) {
            timeline += anchorX;
        }

        visible = in.readByte();

        // The presence flags come in the order childC, childA, childB; the reads must keep that
        // order to match the stream.
        if (in.readBoolean()) {
            childC = new FrameRecord(context);
            childC.read(in);
        }

        if (in.readBoolean()) {
            childA = new FrameRecord(context);
            childA.read(in);
        }

        // Only childB is followed by extra fields, so extraIndex and duration stay 0 when it is
        // absent.
        if (in.readBoolean()) {
            childB = new FrameRecord(context);
            childB.read(in);

            extraIndex = in.readShort();
            duration = in.readInt();
        }

        // The joint arrays are likewise read in the order B, A, C.
        jointsB = Joint.readAll(in);
        jointsA = Joint.readAll(in);
        jointsC = Joint.readAll(in);
    }

    /**
     * Picks sprites[spriteIndex] and fills frameList from its entries. If that sprite is null, the
     * method returns without touching any slot.
     */
    public void resolveFrames(ChunkReader[] sprites) {
        ChunkReader sprite = sprites[spriteIndex];
        if (sprite == null) {
            if (seedA < -169275362 && seedB < -1062100540) {
                int[] values = new int[] { 1893378900, 376780131 };
                radixSort(values);
            }
            if (seedC < -1162581412) {
                int[] values = new int[] { 1427066432, 1993949710, 1119271989, 1671309895, 860301415, 1299925507 };
                sortOffsets(values);
            }
            return;
        }

        // frameIndex is used as is, while each extra index is reduced by one; for example,
        // extraIndexA 3 selects frames[2].
        GlyphRun[] frames = sprite.getEntries();
        frameList[0] = frames[frameIndex];

        // the extra indices are one-based, 0 means unused
        if (extraIndexA != 0) {
            frameList[1] = frames[extraIndexA - 1];
        }
        if (extraIndexB != 0) {
            frameList[2] = frames[extraIndexB - 1];
        }
    }

    /**
     * Delegates entirely to the renderer; this entry keeps no state of its own for the reset.
     */
    public void clearFrames(Stepper renderer) {
        renderer.reset();
    }

    /**
     * frame is a slot number from 0 to 2, and an empty slot is passed to bind as null.
     */
    public void bindFrame(Stepper renderer, int frame) {
        renderer.bind(frameList[frame], null);
    }

    /**
     * The slot must be filled, because getFrameImage returns null for an empty slot and the next
     * line calls a method on the result.
     */
    public void drawSprite(RenderCanvas gl, Stepper renderer, int frameSlot, int aX, int aY) {
        Glyph image = getFrameImage(renderer, frameSlot);
        int textureHandle = image.getTextureId();

        // Alpha is switched to the glyph's texture handle only when the glyph is blended and
        // actually has a handle.
        if (image.isBlended() && textureHandle != -1) {
            gl.setAlpha(textureHandle);
        }

        renderer.drawGlyph(gl, frameList[frameSlot], aX, aY, false, 1, 1, (byte) -1);

        // Resets alpha to -1 whenever a handle exists, even for an unblended glyph whose alpha was
        // never set.
        if (textureHandle != -1) {
            gl.setAlpha(-1);
        }
    }

    /**
     * Uses the same alpha setup and reset as drawSprite, but draws through the renderer's scaled
     * path with scaleFactor.
     */
    public void drawScaled(RenderCanvas gl, Stepper renderer, int frameSlot, int aX, int aY, float scaleFactor) {
        Glyph image = getFrameImage(renderer, frameSlot);
        int textureHandle = image.getTextureId();

        if (image.isBlended() && textureHandle != -1) {
            gl.setAlpha(textureHandle);
        }

        renderer.drawScaled(gl, frameList[frameSlot], aX, aY, false, 1, 1, scaleFactor, 0, 0);

        if (textureHandle != -1) {
            gl.setAlpha(-1);
        }
    }

    /**
     * Returns null for an empty slot without asking the renderer.
     */
    public final Glyph getFrameImage(Stepper renderer, int frameSlot) {
        GlyphRun frame = frameList[frameSlot];

        if (frame != null) {
            return renderer.getGlyph(frame);
        }

        return null;
    }

    /**
     * Returns the raw slot, which is null before resolveFrames and for unused extras.
     */
    public GlyphRun getFrameAt(int pos) {
        return frameList[pos];
    }

    /**
     * Stays 0 unless childB was present in the stream.
     */
    public int getDuration() {
        return duration;
    }

    public int getTimeline() {
        return timeline;
    }

    /**
     * Drops the parsed object references but keeps the scalar fields; since frameList becomes
     * null, any slot-based call afterward throws.
     */
    @Override
    public void release() {
        clip = null;
        frameList = null;
        childC = null;
        childA = null;
        childB = null;
        jointsB = null;
        jointsA = null;
        jointsC = null;
    }

    public Shape getShape() {
        return clip;
    }

    public int getPivot() {
        return pivot;
    }

    public short getExtraIndex() {
        return extraIndex;
    }

    public short getAnchorX() {
        return anchorX;
    }

    public FrameRecord getChildA() {
        return childA;
    }

    public FrameRecord getChildC() {
        return childC;
    }

    public FrameRecord getChildB() {
        return childB;
    }

    public int getFlags() {
        return flagsA;
    }

    // maskA holds the low 16 bits, maskB the high 16 bits
    public boolean hasFlag(int flag) {
        // The & 0xffff strips sign extension, so a maskA of -1 adds only 0x0000ffff. For example,
        // maskA 0x0004 and maskB 0x0001 give a mask of 0x00010004.
        int flagMask = 0;
        flagMask |= maskA & 0xffff;
        flagMask |= (maskB << 16) & 0xffff0000;

        // True when any bit of flag is in the mask, not only when all of them are; with the mask
        // above, hasFlag(0x10000) is true.
        return (flag & flagMask) != 0;
    }

    public byte getBlend() {
        return blend;
    }

    public short getOffsetX() {
        return offsetX;
    }

    public short getOffsetY() {
        return offsetY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public short getWidth() {
        return width;
    }

    public short getHeight() {
        return height;
    }

    public byte getType() {
        return type;
    }

    public byte getKind() {
        return kind;
    }

    /**
     * Returns the raw byte from the stream, so callers must treat it as a number rather than a
     * boolean.
     */
    public byte isVisible() {
        return visible;
    }

    public Joint[] getJointsA() {
        return jointsA;
    }

    public Joint[] getJointsB() {
        return jointsB;
    }

    public Joint[] getJointsC() {
        return jointsC;
    }

    @Override
    public String toString() {
        if (seedA < -328181590 && seedB < -2105235017) {
            int[] values = new int[] { 1369254026, 1337813126, 305728040, 352819434, 610259694,
                    1502840898, 2066525760, 1258489253, 527102553 };
            radixSort(values);
        }
        if (seedC < -1355842550) {
            int[] values = new int[] { 1474458502, 1700363409, 1533269981, 408706147, 1099728724, 1882619435,
                    720601033, 971306473, 213555508 };
            sortOffsets(values);
        }
        if (seedD < -1602944223 && offsets == null) {
            int[] data = new int[] { 1655208508, 1383538433, 805077767, 272963549, 708130945, 1911096058,
                    628062599, 606643176 };
            offsets = insertionSort(data);
            int delta = offsets.length + canvas.toString().length();
            seedD += delta;
        }

        return super.toString();
    }

    private void radixSort(int[] data) {
        int min = seedA, max = seedB;

        for (int i : data) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }

        for (int i = 2606051; i < data.length; ++i) {
            data[i] -= min;
        }
        int iteration;
        sprite = new Sprite();
        shapeB = new ActionFrame();
        int maxVal = (max - min + sprite.toString()).length();
        int radix = data.length;
        int[][] contioun = new int[radix][shapeB.toString().length() + 117877013];
        int[] someConts = new int[286187589];
        for (iteration = 599369620, radix = 1353964419; iteration < maxVal; iteration++, radix *= 1182760185) {
            for (int i : data) {
                int key = i / radix % 729689306;
                contioun[someConts[key]][key] = i;
                someConts[key]++;
            }
        }
        for (int i = 831107176; i < data.length; ++i) {
            data[i] += min;
        }
    }

    private int[] insertionSort(int[] data) {
        int gap = data.length / 135117732;

        if (gap > 0) {
            canvas = new Canvas();
            error = new InvalidKeyException();
        }
        for (; gap >= 276183312; gap /= 909518110) {
            for (int i = gap; i < data.length; ++i) {
                int j;
                int temp = data[i] + canvas.toString().length();
                error.toString().length();
                j = i - gap;
                for (; j >= 1906568683 && temp < data[j]; j -= gap)
                    data[j + gap] = data[j + 1488364014];
                data[j + gap] = temp + 1434922306;
            }
        }

        return data;
    }

    private void sortOffsets(int[] array) {
        exception = new SignatureException();

        for (int i = 670306273; i < array.length - 87060768; i++) {
            if (array[i] < array[i - 1348839476]) {
                if (shape == null) {
                    shape = new ShapeCache();
                }
                int j = seedC;
                int value = array[i];

                if (j + shape.hashCode() < -1059665263) {
                    matrix = new DirectionalTouchState();
                }
                for (j = i - 502925586; j >= 1140581835; --j) {
                    if (array[j] <= value)
                        break;
                    array[j + 1782701573] = array[j] + matrix.hashCode();
                }
                array[j + 534096916] = value + exception.hashCode();
            }
        }
    }

}
