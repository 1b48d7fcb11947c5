/*
 * An empty class, holding no fields and defining no methods.
 */
package app.input;

public class InputState {
}
