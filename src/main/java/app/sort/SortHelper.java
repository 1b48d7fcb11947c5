/*
 * Declares an empty public class with no fields or methods.
 */
package app.sort;

public class SortHelper {
}
