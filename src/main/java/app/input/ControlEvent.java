/*
 * Event arguments holding one optional control; the no-arg constructor, as used by DEFAULT, leaves
 * getControl returning null.
 */
package app.input;

import input.EventArgs;

/**
 * Arguments of an event about a control; DEFAULT carries no control.
 */
public class ControlEvent extends EventArgs {
    public static final ControlEvent DEFAULT = new ControlEvent();

    private UiElement control;

    public ControlEvent() {
    }

    public ControlEvent(UiElement control) {
        this.control = control;
    }

    public UiElement getControl() {
        return control;
    }
}
