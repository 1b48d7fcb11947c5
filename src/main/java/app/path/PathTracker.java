/*
 * Declares an empty public class with only the implicit constructor.
 */
package app.path;

public class PathTracker {
}
