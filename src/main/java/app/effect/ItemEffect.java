/*
 * Reads one fixed-size effect record from a binary stream into four fields. Releasing it does
 * nothing.
 */
package app.effect;

import java.io.DataInputStream;

import lifecycle.Releasable;

/**
 * One effect of an item definition. Stream layout: short kind, short target, byte mode, int value
 * (the layout of the value packets: value table kind, index, op mode, operand).
 */
public class ItemEffect implements Releasable {

	private short kind;
	private short target;
	private byte mode;
	private int value;

	/**
	 * Each record takes 11 bytes: 2 for kind, 2 for target, 1 for mode and 4 for value, all
	 * big-endian. A short stream throws EOFException partway, leaving the fields already read set.
	 */
	public ItemEffect readFrom(DataInputStream in) throws Exception {
		kind = in.readShort();
		target = in.readShort();
		mode = in.readByte();
		value = in.readInt();
		return this;
	}

	@Override
	public void release() {
	}
}
