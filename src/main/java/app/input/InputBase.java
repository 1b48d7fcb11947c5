/*
 * Event arguments carrying one int key code, which stays 0 when the object is built without one,
 * as SEQUENTIAL is.
 */
package app.input;

import input.EventArgs;

/**
 * Arguments of a key or direction input: a key input carries the device's key code. SEQUENTIAL is
 * the argument of a task that a form runs through doSequentialTask rather than on an input.
 */
public class InputBase extends EventArgs {
    public static final InputBase SEQUENTIAL = new InputBase();

    private int keyCode;

    public InputBase() {
    }

    public InputBase(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
