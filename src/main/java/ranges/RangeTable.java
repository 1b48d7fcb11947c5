/*
 * Declares an empty public class with no fields or methods.
 */
package ranges;

public class RangeTable {
}
