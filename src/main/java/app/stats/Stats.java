/*
 * Declares an empty public class with no fields or methods.
 */
package app.stats;

public class Stats {
}
