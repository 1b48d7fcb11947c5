/*
 * Counter declares no members, so it keeps no count or state.
 */
package app.counter;

public class Counter {
}
