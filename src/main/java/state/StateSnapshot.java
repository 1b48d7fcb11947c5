/*
 * Declares StateSnapshot as an empty public class with no state.
 */
package state;

public class StateSnapshot {
}
