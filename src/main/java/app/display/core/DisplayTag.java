package app.display.core;

import app.audio.ItemConfig;

/**
 * The item tag of the display (service 9): it shows the item last bound to it.
 */
public class DisplayTag {

	private ItemConfig item;

	public void bindItem(ItemConfig item) {
		this.item = item;
	}

	public ItemConfig getItem() {
		return item;
	}
}
