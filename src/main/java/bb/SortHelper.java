/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package bb;

public class SortHelper {
}
