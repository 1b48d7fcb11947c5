/*
 * Routes a form's closing event to a named engine callback and passes the sender on.
 */
package app.tasks;

import app.bridge.GameBridge;
import app.input.ClosingTask;
import app.model.Entry;
import input.EventArgs;

/**
 * Closing task of a form. One made with a name hands the closing form to the engine's callback of
 * that name; subclasses override onClosing instead.
 */
public class FormClosingTask extends ClosingTask implements Entry {
    private final String name;

    public FormClosingTask() {
        // Leaves the name null, for subclasses that replace onClosing.
        this(null);
    }

    public FormClosingTask(String name) {
        this.name = name;
    }

    @Override
    public void onClosing(Object sender, EventArgs e) {
        // A listener is requested anew on every closing, and the event arguments are not passed
        // on.
        GameBridge.getInstance().createCallbackListener(name).deliver(sender);
    }
}
