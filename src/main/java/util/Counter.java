/*
 * Declares this util Counter as a public class with no members.
 */
package util;

public class Counter {
}
