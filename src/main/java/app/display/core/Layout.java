/*
 * Declares an empty public class that holds nothing.
 */
package app.display.core;

public class Layout {
}
