/*
 * Declares an empty public class with no fields or methods.
 */
package draw;

public class DrawBatch {
}
