/*
 * Returns a buffer's busy flag as the match result; a null buffer throws NullPointerException.
 */
package app.probe;

import app.codec.ReadBuffer;

/**
 * The state probe of a game object: it tells whether the object is busy (holding a delayed frame
 * or flagged busy), the state that StateTrigger tests.
 */
public class Probe {

    public boolean matches(ReadBuffer buffer) {
        return buffer.isBusy();
    }
}
