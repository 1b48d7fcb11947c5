/*
 * Declares an empty public class; it defines nothing.
 */
package app.display.core;

public class DisplayCore {
}
