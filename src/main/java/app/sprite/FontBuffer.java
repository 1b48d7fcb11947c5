/*
 * Loads a sprite sheet file into a flat module table, a jagged animation table and at most one
 * texture, then draws single modules or animation frames with anchoring, mirroring, quarter turns,
 * scaling and free rotation. Only loadBuffer can build an instance. Modules sit four shorts each,
 * so module n starts at n * 4. draw does nothing when no image was chosen, and dispose drops the
 * texture and both tables.
 */
package app.sprite;

import java.io.DataInputStream;
import java.util.HashMap;

import app.device.AssetIo;
import app.device.RenderCanvas;
import app.device.Texture;

/**
 * A sprite sheet: one image cut into modules (x, y, width, height), plus animations that list
 * modules frame by frame. Transform codes 0..7: 0 none, 1 turn 90, 2 turn 180, 3 turn 270,
 * 4 mirror, 5 mirror and turn 180, 6 mirror and turn 90, 7 mirror and turn 270 (turns clockwise).
 */
public class FontBuffer {
    /**
     * Anchor bits tested in draw; the left and top bits need no constant because they leave the
     * box where it is.
     */
    private static final int HCENTER = 1;
    private static final int VCENTER = 2;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 32;

    /**
     * Sheet id read first from the file; it is the key looked up in the remap.
     */
    private short id;
    /**
     * Image key chosen for this sheet: -1 without a remap, otherwise the remapped value or
     * defaultKey.
     */
    private short key;
    private Texture texture;
    private short[] modules;
    /**
     * frames[a][f] is a module index, which draw multiplies by four to reach the module's shorts.
     */
    private short[][] frames;

    private FontBuffer() {
    }

    /**
     * Loads the sheet file name + ext. Layout: short id; short image count, then per image a short
     * key and a UTF asset path; short module count, then per module four shorts x, y, width,
     * height; short animation count, then per animation a short frame count and one module index
     * per frame. Without a remap the key is -1 and the image of key -1 is used. With a remap the
     * key is the remap's value for the sheet id, or defaultKey when the id is not remapped, and
     * the image of that key is used (the key -1 image when the sheet has none for it).
     */
    public static FontBuffer loadBuffer(String ext, StringBuilder name, short defaultKey,
                                        HashMap<Short, Short> remap) throws Exception {
        DataInputStream in = new DataInputStream(AssetIo.open(name.toString() + ext));
        try {
            FontBuffer buffer = new FontBuffer();
            buffer.id = in.readShort();
            buffer.key = -1;
            if (remap != null) {
                Short mapped = remap.get(buffer.id);
                buffer.key = mapped != null ? mapped : defaultKey;
            }
            String image = null;
            short imageCount = in.readShort();
            // Every path is read even when it is not used, because the module records start only
            // after the last image entry.
            for (int i = 0; i < imageCount; i++) {
                short imageKey = in.readShort();
                String path = in.readUTF();
                // With key -1, every key -1 entry passes the first test, so the last one wins.
                // With any other key, the last matching entry wins, and the first key -1 entry
                // serves only as a fallback, whatever the order.
                if (imageKey == buffer.key || (image == null && imageKey == -1)) {
                    image = path;
                }
            }
            short moduleCount = in.readShort();
            // Example: 3 modules give 12 shorts, and module 2 occupies offsets 8 to 11 as x, y,
            // width, height.
            buffer.modules = new short[moduleCount * 4];
            for (int i = 0; i < buffer.modules.length; i++) {
                buffer.modules[i] = in.readShort();
            }
            short animCount = in.readShort();
            buffer.frames = new short[animCount][];
            for (int a = 0; a < animCount; a++) {
                buffer.frames[a] = new short[in.readShort()];
                for (int f = 0; f < buffer.frames[a].length; f++) {
                    buffer.frames[a][f] = in.readShort();
                }
            }
            // The texture is obtained only after the whole file has been read; a sheet with no
            // usable image keeps a null texture.
            if (image != null) {
                buffer.texture = Texture.obtain(image);
            }
            return buffer;
        } finally {
            // Closing in finally also covers a read that throws part way through.
            in.close();
        }
    }

    public short getKey() {
        return key;
    }

    /**
     * Raw module width from the table, before any transform or scale.
     */
    public int getWidth(short index) {
        return modules[index * 4 + 2];
    }

    public int getHeight(short index) {
        return modules[index * 4 + 3];
    }

    /**
     * After dispose the null texture makes draw return at once.
     */
    public void dispose() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
        modules = null;
        frames = null;
    }

    /**
     * Draws frame `frame` of animation `anim`.
     */
    public void drawFrame(RenderCanvas canvas, short anim, int x, int y, int anchor, short frame,
                          float scaleX, float scaleY, float rotation, float rotX, float rotY, byte alpha) {
        // Frames carry no transform of their own, so dir is always 0 here and only the module
        // index comes from the frame table.
        draw(canvas, frames[anim][frame], x, y, anchor, 0, scaleX, scaleY, rotation, rotX, rotY, alpha);
    }

    /**
     * Draws module `index` with transform `dir`. The anchor (left 4, hcenter 1, right 8; top 16,
     * vcenter 2, bottom 32; 0 is top-left) places the transformed, scaled box at (x, y). A nonzero
     * rotation (degrees, clockwise) turns the drawing about (x + rotX, y + rotY). Alpha is
     * unsigned, -1 opaque.
     */
    public void draw(RenderCanvas canvas, short index, float x, float y, int anchor, int dir,
                     float scaleX, float scaleY, float rotation, float rotX, float rotY, byte alpha) {
        if (texture == null) {
            return;
        }
        int base = index * 4;
        int w = modules[base + 2];
        int h = modules[base + 3];
        // Quarter turns (codes 1, 3, 6, 7) swap the width and height of the placed box.
        boolean swap = dir == 1 || dir == 3 || dir == 6 || dir == 7;
        // Negative scales only mirror, so the box size uses their absolute values.
        float boxW = (swap ? h : w) * Math.abs(scaleX);
        float boxH = (swap ? w : h) * Math.abs(scaleY);
        float left = x;
        float top = y;
        // HCENTER is tested before RIGHT, so an anchor with both bits is centred. Example: a
        // module 10 wide and 20 high, dir 1, scales 1, anchor 3 at (100, 50) gives a box 20 by 10,
        // left 90, top 45 and centre (100, 50).
        if ((anchor & HCENTER) != 0) {
            left -= boxW / 2;
        } else if ((anchor & RIGHT) != 0) {
            left -= boxW;
        }
        if ((anchor & VCENTER) != 0) {
            top -= boxH / 2;
        } else if ((anchor & BOTTOM) != 0) {
            top -= boxH;
        }
        float centerX = left + boxW / 2;
        float centerY = top + boxH / 2;
        // Codes 1 and 6 turn 90, codes 2 and 5 turn 180, codes 3 and 7 turn 270, and codes 0 and 4
        // do not turn.
        float angle = (dir == 1 || dir == 6) ? 90 : (dir == 2 || dir == 5) ? 180 : (dir == 3 || dir == 7) ? 270 : 0;
        if (rotation != 0) {
            // The box centre is carried round the pivot, and the box then turns about its centre
            // by both angles together.
            double rad = Math.toRadians(rotation);
            float px = x + rotX;
            float py = y + rotY;
            float dx = centerX - px;
            float dy = centerY - py;
            // Example: x 100, y 50, rotX 10, rotY 0, rotation 90 and centre (100, 50) give pivot
            // (110, 50), offset (-10, 0) and new centre (110, 40).
            centerX = (float) (px + dx * Math.cos(rad) - dy * Math.sin(rad));
            centerY = (float) (py + dx * Math.sin(rad) + dy * Math.cos(rad));
            angle += rotation;
        }
        // The unturned image box has the image's own axes.
        float imageW = swap ? boxH : boxW;
        float imageH = swap ? boxW : boxH;
        // Continuing the first example, the image box is 10 by 20, placed from (95, 40) and turned
        // 90 about its centre (100, 50).
        int destW = Math.round(imageW);
        int destH = Math.round(imageH);
        // Mirror codes are 4 to 7; a negative scaleX flips the mirror once more, so code 4 with
        // scaleX -1 is drawn unmirrored.
        boolean mirror = dir >= 4;
        if (scaleX < 0) {
            mirror = !mirror;
        }
        // The source rectangle is the module's own x, y, w and h; mirroring and a negative scaleY
        // are passed as a negative destination width or height.
        canvas.drawTexture(texture, modules[base], modules[base + 1], w, h,
                Math.round(centerX - imageW / 2), Math.round(centerY - imageH / 2),
                mirror ? -destW : destW, scaleY < 0 ? -destH : destH,
                1f, angle, centerX, centerY, 0f, alpha);
    }
}
