/*
 * Counts frames through step until release, which stops the counting and unregisters the timer
 * from TimerRegistry. The constructor registers it, so clearAll can zero its frames.
 */
package t9;

/**
 * The play time of the scenes, counted in frames while it runs.
 */
public class SceneTimer {

    private int frames;
    private boolean released;

    public SceneTimer() {
        TimerRegistry.getInstance().add(this);
    }

    public void step() {
        if (!released)
            frames++;
    }

    public void reset() {
        frames = 0;
    }

    public void release() {
        released = true;
        TimerRegistry.getInstance().remove(this);
    }
}
