/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.table;

public class LengthTable {
}
