/*
 * Declares an empty public class with only the implicit constructor.
 */
package app.helper;

public class SortHelper3 {
}
