/*
 * Collects each frame's sprite draw requests in a list kept sorted by layer and then depth, plus a
 * fixed table of 256 actor slots. submit inserts each request at its sorted place. flush draws
 * every request under its own saved transform and tint, empties the list, and then draws each
 * non-null slot at that actor's own offset. A request lasts for one flush only; a slot keeps its
 * actor until draw replaces it or sets it to null.
 */
package app.render;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.codec2.Glyph;
import app.codec3.SkillRecord;
import app.device.RenderCanvas;
import app.shape.ShapeSource;

/**
 * The frame's draw queue (addin 9): sprite records submit draw requests into it, and the scene
 * draws them after its actors.
 */
public class DrawBatch {
    /**
     * The thread that draws the frames (the main looper's); texture work of other threads is
     * posted to it.
     */
    public static Thread mainThread = Looper.getMainLooper().getThread();

    private final List<Request> requests = new ArrayList<>();

    /** Actors put into numbered slots; each is drawn at every flush until its slot is emptied. */
    private final ReadBuffer[] slots = new ReadBuffer[256];

    /**
     * One queued draw: the child node to draw at (x, y), its glyph's box placed by align (the
     * canvas's anchor bits; 0 puts the glyph's origin there), scaled in percent, mirrored across
     * (mirrorX) or down (mirrorY) and tinted by color (-1 none).
     */
    static final class Request {
        short layer;
        short depth;
        int x;
        int y;
        ReadBuffer child;
        byte align;
        short scaleX, scaleY;
        boolean mirrorX, mirrorY;
        int color;
    }

    public DrawBatch() {
    }

    public void submit(short layer, short depth, int x, int y, ReadBuffer tree, ReadBuffer child, byte align,
                       short scaleX, short scaleY, boolean mirrorX, boolean mirrorY, boolean s2, boolean s3, boolean s4,
                       boolean s5, boolean s6, boolean s7, boolean s8, boolean s9, boolean s10, boolean s11,
                       boolean s12, boolean s13, boolean s14, boolean s15, int color, SkillRecord texture,
                       short offsetX, boolean experiment) {
        Request r = new Request();
        r.layer = layer;
        r.depth = depth;
        r.x = x;
        r.y = y;
        r.child = child;
        r.align = align;
        r.scaleX = scaleX;
        r.scaleY = scaleY;
        r.mirrorX = mirrorX;
        r.mirrorY = mirrorY;
        r.color = color;
        // Requests of a lower layer come first, then lower depth; equal ones keep submit order.
        int at = requests.size();
        while (at > 0 && (requests.get(at - 1).layer > layer
                || (requests.get(at - 1).layer == layer && requests.get(at - 1).depth > depth))) {
            at--;
        }
        requests.add(at, r);
    }

    /**
     * Draws the queued requests in their order (each request's child node at its point) and
     * empties the queue, then the actors of the slots; once per frame, after the actors.
     */
    public void flush(RenderCanvas canvas) {
        for (Request r : requests) {
            if (r.child != null) {
                Glyph glyph = r.child.readGlyph(false);
                // save and restore bracket each request, so its transform and tint don't carry
                // over into the next request.
                canvas.save();
                // Scales are in percent: 150 becomes 1.5, and a mirror flag negates that axis,
                // giving -1.5.
                canvas.transform(r.x, r.y, (r.mirrorX ? -r.scaleX : r.scaleX) / 100f, (r.mirrorY ? -r.scaleY : r.scaleY) / 100f);
                canvas.tint(r.color);
                // Drawing at minus the anchor puts the chosen anchor point on (x, y): align 1 with
                // glyph x -10 and width 40 gives anchor 10, so the child is drawn at -10. A null
                // glyph is drawn at the origin.
                r.child.drawAt(canvas, glyph == null ? 0 : -anchor(r.align, 1, 4, 8, glyph.getX(), glyph.getWidth()),
                        glyph == null ? 0 : -anchor(r.align, 2, 16, 32, glyph.getY(), glyph.getHeight()));
                canvas.restore();
            }
        }
        // Clearing after the loop makes each request draw once, so requests must be submitted
        // again every frame.
        requests.clear();
        // Slots are never cleared here, so an actor in a slot keeps being drawn at every flush.
        for (ReadBuffer actor : slots) {
            if (actor != null) {
                actor.drawAt(canvas, actor.getOffsetX(), actor.getOffsetY());
            }
        }
    }

    /** The point of the box (from, size) that align's centre, start or end bit names; 0 none. */
    private static int anchor(byte align, int centre, int start, int end, int from, int size) {
        // When several bits are set, centre wins over start and start wins over end; centre uses
        // integer halving, so a size of 7 from 0 gives 3.
        return (align & centre) != 0 ? from + size / 2 : (align & start) != 0 ? from : (align & end) != 0 ? from + size : 0;
    }

    /**
     * Puts target into slot (null empties it).
     */
    public void draw(ReadBuffer target, byte slot) {
        // The & 0xFF maps a negative byte to 128 through 255, so slot -1 is index 255 and all 256
        // slots can be reached.
        slots[slot & 0xFF] = target;
    }

    /**
     * The clip shapes come from the shape addin (index 8).
     */
    public ShapeSource getShapeSource() {
        // If the addin at index 8 is not a ShapeSource, this cast throws ClassCastException.
        return (ShapeSource) GameBridge.getInstance().getAddinByIndex(8);
    }
}
