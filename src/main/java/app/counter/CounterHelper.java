/*
 * CounterHelper declares no fields or methods, so it holds no state.
 */
package app.counter;

public class CounterHelper {
}
