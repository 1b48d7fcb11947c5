package audio;

/**
 * A track of the renderer that can be switched off.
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
