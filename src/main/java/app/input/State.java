/*
 * A single-method contract for copying one State into another.
 */
package app.input;

/**
 * The copyable state of a control: clone() builds a new control and copies this state into it.
 */
public interface State {
    void copyFrom(State o);
}
