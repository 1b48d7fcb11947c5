/*
 * Untyped callback interface whose single method takes a variable argument list.
 */
package events;

/**
 * A listener of a control. The control calls it with the sender first and the event argument
 * second; the typed adapters (AbstractSorter, ClosingTask, ...) unpack the two.
 */
public interface EventHandler {
    void handleEvent(Object... args);
}
