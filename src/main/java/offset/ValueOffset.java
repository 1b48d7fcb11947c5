/*
 * Declares an empty public class with no fields or methods.
 */
package offset;

public class ValueOffset {
}
