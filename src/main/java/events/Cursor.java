/*
 * A list-backed broadcaster of pointer events; release empties the list and drops it.
 */
package events;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to its listeners in the order they were added.
 */
public class Cursor {

    private List<Listener> listeners = new ArrayList<Listener>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void dispatch(Pointer e, float x, float y, int slot) {
        for (Listener listener : listeners) {
            listener.onEvent(e, x, y, slot);
        }
    }

    public void release() {
        listeners.clear();
        // After release, addListener and dispatch throw NullPointerException, so release must be
        // the last call.
        listeners = null;
    }
}
