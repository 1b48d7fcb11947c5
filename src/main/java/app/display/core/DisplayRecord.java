/*
 * Declares an empty public class with no fields or methods.
 */
package app.display.core;

public class DisplayRecord {
}
