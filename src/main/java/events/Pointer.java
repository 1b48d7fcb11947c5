/*
 * Mutable event object with a single int progress field and its setter.
 */
package events;

/**
 * The event that travels through a Cursor; the listeners report their progress on it.
 */
public class Pointer {

    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
