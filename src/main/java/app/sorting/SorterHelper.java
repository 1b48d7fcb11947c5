/*
 * Declares an empty public class with no fields or methods.
 */
package app.sorting;

public class SorterHelper {
}
