/*
 * Declares an empty public class with no fields or methods.
 */
package app.tables;

public class LengthTable {
}
