/*
 * Collects buffers in one static list shared by all callers and releases them all together on
 * clear.
 */
package codec;

import java.util.ArrayList;
import java.util.List;

import app.codec.ReadBuffer;

/**
 * Actors of released scenes, set aside until the records go; then they are released.
 */
public final class CodecPool {

    private static final List<ReadBuffer> pool = new ArrayList<ReadBuffer>();

    private CodecPool() {
    }

    public static void put(ReadBuffer actor) {
        pool.add(actor);
    }

    /** Releases the actors set aside. */
    public static void clear() {
        for (ReadBuffer actor : pool) {
            // Release runs in insertion order, and a buffer put twice is released twice.
            actor.release();
        }
        // The list is emptied after releasing, so a later clear releases nothing again.
        pool.clear();
    }
}
