/*
 * A static map from a byte kind to its latest short count. update replaces any earlier count for
 * that kind, and getCount falls back to zero for a kind that was never updated.
 */
package thumbs;

import java.util.HashMap;
import java.util.Map;

/**
 * The counts shown on the thumbnails, one per kind.
 */
public final class Thumbnails {

	private static final Map<Byte, Short> counts = new HashMap<>();

	private Thumbnails() {
	}

	public static void update(byte kind, short count) {
		counts.put(kind, count);
	}

	/**
	 * The count of kind, 0 before any update.
	 */
	public static short getCount(byte kind) {
		Short count = counts.get(kind);
		return count != null ? count : 0;
	}
}
