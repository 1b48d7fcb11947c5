/*
 * An empty class; it has no fields, methods or declared constructors.
 */
package app.handling;

public class EventHandler {
}
