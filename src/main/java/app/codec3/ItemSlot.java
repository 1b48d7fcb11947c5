/*
 * Builds a fresh ItemSlot for each entry of a slot list, reading four bytes per slot after the
 * short count.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * One slot of a record's slot list: an item id and how many of it the slot holds.
 */
public class ItemSlot {

	private short itemId;

	private short count;

	/**
	 * Layout: short slot count, then per slot a short item id and a short count. A count of 0
	 * gives an empty array.
	 */
	public static ItemSlot[] readSlots(DataInputStream in) throws Exception {
		// A negative count makes the array creation throw NegativeArraySizeException before any
		// slot is read.
		ItemSlot[] slots = new ItemSlot[in.readShort()];

		for (int i = 0; i < slots.length; i++) {
			slots[i] = new ItemSlot();
			slots[i].itemId = in.readShort();
			slots[i].count = in.readShort();
		}

		return slots;
	}
}
