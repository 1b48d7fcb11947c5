package app.render;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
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
     * One queued draw: the child node to draw at (x, y).
     */
    static final class Request {
        short layer;
        short depth;
        int x;
        int y;
        ReadBuffer child;
    }

    public DrawBatch() {
    }

    public void submit(short layer, short depth, int x, int y, ReadBuffer tree, ReadBuffer child, byte align,
                       short scaleX, short scaleY, boolean s0, boolean s1, boolean s2, boolean s3, boolean s4,
                       boolean s5, boolean s6, boolean s7, boolean s8, boolean s9, boolean s10, boolean s11,
                       boolean s12, boolean s13, boolean s14, boolean s15, int color, SkillRecord texture,
                       short offsetX, boolean experiment) {
        Request r = new Request();
        r.layer = layer;
        r.depth = depth;
        r.x = x;
        r.y = y;
        r.child = child;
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
                r.child.drawAt(canvas, r.x, r.y);
            }
        }
        requests.clear();
        for (ReadBuffer actor : slots) {
            if (actor != null) {
                actor.drawAt(canvas, actor.getOffsetX(), actor.getOffsetY());
            }
        }
    }

    /**
     * Puts target into slot (null empties it).
     */
    public void draw(ReadBuffer target, byte slot) {
        slots[slot & 0xFF] = target;
    }

    /**
     * The clip shapes come from the shape addin (index 8).
     */
    public ShapeSource getAtlas() {
        return (ShapeSource) GameBridge.getInstance().getAddinByIndex(8);
    }
}
