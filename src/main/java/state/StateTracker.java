/*
 * StateTracker is a public class with no members and no behavior.
 */
package state;

public class StateTracker {
}
