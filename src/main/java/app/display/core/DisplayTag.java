/*
 * Holds one item for display: bindItem replaces it, and getItem returns the last one bound, or
 * null before any.
 */
package app.display.core;

import app.audio.ItemConfig;

/**
 * The item tag of the display (game state 9, lent as service 9): it shows the item last bound to it.
 */
public class DisplayTag extends ComponentBase {

	/**
	 * Null until bindItem is called; each later call overwrites it.
	 */
	private ItemConfig item;

	public void bindItem(ItemConfig item) {
		this.item = item;
	}

	public ItemConfig getItem() {
		return item;
	}
}
