/*
 * Routes a form's outside-mouse events to a named engine callback.
 */
package app.tasks;

import app.bridge.GameBridge;
import app.input.MouseEvent;
import app.input.OutsideMouseTask;
import app.model.Entry;

/**
 * Outside-mouse task of a form: hands the form to the engine's callback of the task's name.
 */
public class MouseTask extends OutsideMouseTask implements Entry {
    private final String name;

    public MouseTask(String name) {
        this.name = name;
    }

    @Override
    public void onOutsideMouse(Object sender, MouseEvent event) {
        // Only the sender reaches the callback; the mouse event is dropped, and a listener is
        // requested on every call.
        GameBridge.getInstance().createCallbackListener(name).deliver(sender);
    }
}
