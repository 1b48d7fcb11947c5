/*
 * Declares an empty public class with no fields or methods.
 */
package app.sizing;

public class SizeTable {
}
