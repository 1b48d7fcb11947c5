/*
 * Single-method receiver for integer message codes.
 */
package message;

/**
 * Receives the game view's messages (render.GlView.MSG_*).
 */
public interface MessageBus {
    void onMessage(int message);
}
