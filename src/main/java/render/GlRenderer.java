/*
 * Stores two scale factors, both starting at 1, which resize replaces and GlView reads on every
 * frame to scale the whole frame.
 */
package render;

/**
 * The stage renderer: it scales what it draws by the ratio of the requested to the current size.
 */
public class GlRenderer implements stage.Stage {
    private float scaleX = 1f, scaleY = 1f;

    public void resize(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** It holds nothing to free. */
    public void release() {
    }
}
