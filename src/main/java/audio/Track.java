package audio;

/**
 * A layer or track of the renderer that can be switched off; the renderer skips it while it is
 * not enabled.
 */
public class Track {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
