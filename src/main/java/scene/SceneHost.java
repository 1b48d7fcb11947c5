/*
 * Keeps the run state in two pairs of flags: start, halt and setSuspended write the pending pair,
 * and commit copies the pending pair into the live pair before notifying the listeners. isStarted
 * reports the pending flag, so it can be true before commit makes the scene run. halt and pause
 * write both pairs at once, yet the listeners hear of them only at the next commit or refresh.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import view.ControllerListener;

/**
 * Whether the scene runs, shared by the game states. start, halt and setSuspended take effect at
 * commit, which tells the listeners; pause suspends at once; refresh tells the listeners again
 * without a change. The engine steps the scene in a frame only while isRunning().
 */
public class SceneHost {
    private final List<ControllerListener> listeners = new ArrayList<ControllerListener>();
    private boolean started;
    private boolean suspended;
    private boolean pendingStarted;
    private boolean pendingSuspended;

    public void attachListener(ControllerListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return pendingStarted;
    }

    public void start() {
        pendingStarted = true;
    }

    public void halt() {
        pendingStarted = false;
        started = false;
    }

    public void setSuspended(boolean suspended) {
        pendingSuspended = suspended;
    }

    public void pause() {
        pendingSuspended = true;
        suspended = true;
    }

    public void commit() {
        started = pendingStarted;
        suspended = pendingSuspended;
        refresh();
    }

    public void refresh() {
        // Iterates over a copy, so a listener may attach another listener while being notified.
        for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
            listener.onStateChanged(this);
        }
    }

    public boolean isRunning() {
        return started && !suspended;
    }
}
