/*
 * Declares Tracker as a public class that holds no state.
 */
package stats;

public class Tracker {
}
