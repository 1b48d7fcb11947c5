/*
 * Declares a one-method callback that takes any number of untyped arguments.
 */
package app.event;

/**
 * A listener called with a variable argument list (sender first, then the event).
 */
public interface EventSource {
    void handle(Object... args);
}
