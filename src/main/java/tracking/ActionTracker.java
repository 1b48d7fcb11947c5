/*
 * Declares ActionTracker as a public class with no fields or methods.
 */
package tracking;

public class ActionTracker {
}
