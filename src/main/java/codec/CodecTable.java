/*
 * Maps integer ids to buffers in one static table shared by every caller.
 */
package codec;

import java.util.HashMap;

import app.codec.ReadBuffer;

/**
 * The actors of the records by node id; emptied when the records go.
 */
public final class CodecTable {

    private static final HashMap<Integer, ReadBuffer> table = new HashMap<Integer, ReadBuffer>();

    private CodecTable() {
    }

    public static void put(int id, ReadBuffer actor) {
        // A second put for the same id replaces the earlier buffer.
        table.put(id, actor);
    }

    /**
     * Null when the id was never put or after clear.
     */
    public static ReadBuffer get(int id) {
        return table.get(id);
    }

    public static void clear() {
        // Only drops the entries; no buffer is released.
        table.clear();
    }
}
