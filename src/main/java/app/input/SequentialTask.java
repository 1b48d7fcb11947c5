/*
 * Adapts the varargs callback to run with the sender and an InputBase; because it is also an
 * Entry, it can be stored by name.
 */
package app.input;

import app.model.Entry;
import events.EventHandler;

/**
 * A task of a form, run on a key event (back key) or one after another by doSequentialTask.
 */
public abstract class SequentialTask implements EventHandler, Entry {
    public abstract void run(Object sender, InputBase input);

    @Override
    public void handleEvent(Object... args) {
        run(args[0], (InputBase) args[1]);
    }
}
