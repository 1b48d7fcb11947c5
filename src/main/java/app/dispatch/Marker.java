/*
 * Declares an empty public class; it has no members of its own.
 */
package app.dispatch;

public class Marker {
}
