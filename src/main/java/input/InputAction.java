/*
 * Declares an empty public class with no fields or methods.
 */
package input;

public class InputAction {
}
