/*
 * Reads one ingredient as a big-endian int code and a short count, six bytes in all; release has
 * nothing to free.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * One ingredient of an item's composition or decomposition: an item code (high half the kind,
 * 0 equipment or 1 goods, low half the id, as in ItemTemplate's composition codes) and a count.
 */
public class ItemPart {

	private int code;

	private short count;

	public void read(DataInputStream in) throws Exception {
		// Layout: int code, short count.
		code = in.readInt();
		count = in.readShort();
	}

	public void release() {
	}
}
