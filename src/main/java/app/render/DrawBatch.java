package app.render;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.codec3.SkillRecord;
import app.shape.ShapeSource;

/**
 * The frame's draw queue (addin 9): sprite records submit draw requests into it, and delayed
 * calls put actors into numbered slots.
 */
public class DrawBatch {
    /**
     * The thread that draws the frames (the main looper's); texture work of other threads is
     * posted to it.
     */
    public static Thread mainThread = Looper.getMainLooper().getThread();

    private final List<Request> requests = new ArrayList<>();
    private final ReadBuffer[] slots = new ReadBuffer[256];

    /**
     * One queued draw. The sixteen switches are kept as bits, the first argument in bit 0.
     */
    static final class Request {
        short layer;
        short depth;
        int x;
        int y;
        ReadBuffer tree;
        ReadBuffer child;
        byte align;
        short scaleX;
        short scaleY;
        int switches;
        int color;
        SkillRecord texture;
        short offsetX;
        boolean experiment;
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
        r.tree = tree;
        r.child = child;
        r.align = align;
        r.scaleX = scaleX;
        r.scaleY = scaleY;
        boolean[] s = {s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15};
        for (int i = 0; i < s.length; i++) {
            if (s[i]) {
                r.switches |= 1 << i;
            }
        }
        r.color = color;
        r.texture = texture;
        r.offsetX = offsetX;
        r.experiment = experiment;
        // Requests of a lower layer come first, then lower depth; equal ones keep submit order.
        int at = requests.size();
        while (at > 0 && (requests.get(at - 1).layer > layer
                || (requests.get(at - 1).layer == layer && requests.get(at - 1).depth > depth))) {
            at--;
        }
        requests.add(at, r);
    }

    /**
     * Puts target into slot (slot is unsigned); null empties it.
     */
    public void draw(ReadBuffer target, byte slot) {
        slots[slot & 0xff] = target;
    }

    /**
     * The clip shapes come from the shape addin (index 8).
     */
    public ShapeSource getAtlas() {
        return (ShapeSource) GameBridge.getInstance().getAddinByIndex(8);
    }
}
