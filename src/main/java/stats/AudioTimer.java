/*
 * Declares AudioTimer as a public class with no fields or methods.
 */
package stats;

public class AudioTimer {
}
