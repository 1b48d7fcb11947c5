/*
 * Declares an empty public class; it stores no path or other state.
 */
package app.display.core;

public class PathHolder {
}
