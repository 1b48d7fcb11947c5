/*
 * Adapts the varargs callback to onOutsideMouse, passing the sender and the second argument cast
 * to MouseEvent.
 */
package app.input;

import events.EventHandler;

/**
 * Run when a press (and its release) on a form lands on none of its controls.
 */
public abstract class OutsideMouseTask implements EventHandler {
    public abstract void onOutsideMouse(Object sender, MouseEvent event);

    @Override
    public void handleEvent(Object... args) {
        onOutsideMouse(args[0], (MouseEvent) args[1]);
    }
}
