/*
 * A one-method callback interface whose arguments all arrive untyped in one array.
 */
package app.events;

/**
 * A listener called with a variable argument list (sender first, then the event).
 */
public interface Handler {
    void dispatch(Object... args);
}
