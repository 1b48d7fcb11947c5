/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.util;

public class Counter {
}
