/*
 * Declares an empty public class with no state.
 */
package app.input;

public class InputHandler {
}
