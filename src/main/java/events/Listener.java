/*
 * Single-method receiver of a pointer event with its coordinates and slot.
 */
package events;

/**
 * Receives the events that a Cursor dispatches.
 */
public interface Listener {

    void onEvent(Pointer e, float x, float y, int slot);
}
