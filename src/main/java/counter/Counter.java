/*
 * Declares an empty public class with no fields or methods.
 */
package counter;

public class Counter {
}
