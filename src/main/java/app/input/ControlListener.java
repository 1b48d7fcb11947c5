/*
 * Adapts the varargs callback to onControlAdded; a second argument that is not a ControlEvent
 * throws ClassCastException.
 */
package app.input;

import events.EventHandler;

/**
 * Told of each control added to the control it listens to.
 */
public abstract class ControlListener implements EventHandler {
    public abstract void onControlAdded(Object sender, ControlEvent event);

    @Override
    public void handleEvent(Object... args) {
        onControlAdded(args[0], (ControlEvent) args[1]);
    }
}
