/*
 * Declares an empty public class; nothing is defined in it.
 */
package app.display.core;

public class RectPool {
}
