package app.input;

import input.EventArgs;

/**
 * Arguments of a key or direction input. SEQUENTIAL is the argument of a task that a form runs
 * through doSequentialTask rather than on an input.
 */
public class InputBase extends EventArgs {
    public static final InputBase SEQUENTIAL = new InputBase();
}
