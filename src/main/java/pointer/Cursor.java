/*
 * Declares an empty public class with no fields or methods.
 */
package pointer;

public class Cursor {
}
