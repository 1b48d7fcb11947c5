/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.sort;

public class SortBuffer {
}
