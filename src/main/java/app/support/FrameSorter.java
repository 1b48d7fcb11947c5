/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.support;

public class FrameSorter {
}
