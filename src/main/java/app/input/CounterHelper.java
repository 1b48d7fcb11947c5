/*
 * An empty class with no fields or methods.
 */
package app.input;

public class CounterHelper {
}
