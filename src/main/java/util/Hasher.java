/*
 * Declares Hasher as a public class that has no state.
 */
package util;

public class Hasher {
}
