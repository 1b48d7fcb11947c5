/*
 * Declares an empty public class with no state or behaviour.
 */
package app.display.core;

public class HashValue {
}
