/*
 * Keeps one Blend per source frame and tracks which blend is current, along with a shared alpha,
 * angle and paused flag. Frame defines no equals, so frames are keyed by identity.
 */
package app.render;

import java.util.HashMap;

import app.graphics.Frame;

/**
 * The blends of an animation controller, one per source frame, with the opacity and rotation
 * that apply to them. find(from).withTarget(to).commit() makes the blend from from toward to the
 * current one; pause holds the current blend.
 */
public class TextureCache {
    private final HashMap<Frame, Blend> blends = new HashMap<Frame, Blend>();
    private Blend current;
    private float alpha = 1f;
    private float angle;
    private boolean paused;

    public Blend find(Frame from) {
        // find returns the same Blend for the same frame, so a later withTarget overwrites that
        // blend's earlier target.
        Blend blend = blends.get(from);
        if (blend == null) {
            blend = new Blend(from);
            blends.put(from, blend);
        }
        return blend;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void pause() {
        paused = true;
    }

    /**
     * alpha, angle and paused keep their values through release.
     */
    public void release() {
        blends.clear();
        current = null;
    }

    /**
     * An inner, non-static class, so commit can set the owning cache's current blend and clear its
     * paused flag.
     */
    public class Blend {
        private final Frame from;
        private Frame target;

        Blend(Frame from) {
            this.from = from;
        }

        public Blend withTarget(Frame target) {
            this.target = target;
            return this;
        }

        public void commit() {
            current = this;
            paused = false;
        }
    }
}
