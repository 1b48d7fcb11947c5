/*
 * Event arguments with no fields; only the shared CHANGED instance is defined here.
 */
package app.input;

import input.EventArgs;

/**
 * Arguments of a state notice of a control. CHANGED tells that its value changed.
 */
public class Notice extends EventArgs {
    public static final Notice CHANGED = new Notice();
}
