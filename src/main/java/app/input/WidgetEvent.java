package app.input;

import input.EventArgs;

/**
 * Arguments of an event that a widget sends through its handler.
 */
public class WidgetEvent extends EventArgs {
}
