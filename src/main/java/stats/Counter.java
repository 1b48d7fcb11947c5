/*
 * This Counter in stats is an empty public class with no members.
 */
package stats;

public class Counter {
}
