/*
 * Declares an empty public class with no fields or methods.
 */
package e9;

public class Counter {
}
