/*
 * Declares LengthTable as a public class with no fields or methods.
 */
package tables;

public class LengthTable {
}
