/*
 * Adapts the varargs event callback to onClosing, passing the sender and the second argument cast
 * to EventArgs.
 */
package app.input;

import events.EventHandler;
import input.EventArgs;

/**
 * Run when a form closes.
 */
public abstract class ClosingTask implements EventHandler {
    public abstract void onClosing(Object sender, EventArgs e);

    @Override
    public void handleEvent(Object... args) {
        onClosing(args[0], (EventArgs) args[1]);
    }
}
