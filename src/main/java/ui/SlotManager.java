/*
 * A lazily created singleton that holds a fixed table of slot views indexed by slot number, and
 * the number of the selected slot. Only index 11 holds a view; indexes 0 to 10 are null.
 */
package ui;

import game.LobbyView;

/**
 * The views of the game by slot number, and the slot that is shown.
 */
public final class SlotManager {

	private static SlotManager instance;

	// Slot views: the position in this table is the slot number (11 the lobby).
	private final Object[] slots = {
			null, null, null, null, null, null, null, null, null, null, null,
			new LobbyView(),	// 11
	};

	private int selected = -1;

	public static SlotManager getInstance() {
		if (instance == null) {
			instance = new SlotManager();
		}
		return instance;
	}

	/**
	 * Gives null for slots 0 to 10 and throws ArrayIndexOutOfBoundsException outside 0 to 11.
	 */
	public Object getSlot(int slot) {
		return slots[slot];
	}

	public void selectSlot(int slot) {
		// Any int is kept as given; it is not checked against the table.
		selected = slot;
	}

	/**
	 * The slot shown, -1 before any selection.
	 */
	public int getSelected() {
		return selected;
	}
}
