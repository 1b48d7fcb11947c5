/*
 * Declares an empty public class with no fields or methods.
 */
package cursor;

public class Cursor {
}
