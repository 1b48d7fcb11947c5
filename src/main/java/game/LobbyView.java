/*
 * Holds the latest lobby action; attach replaces it, and getAction returns null before the first
 * attach.
 */
package game;

import app.audio.LobbyActionPacket;

/**
 * The lobby view (slot 11 of the SlotManager): it shows at the size that the last lobby action
 * gave it.
 */
public class LobbyView {

	private LobbyActionPacket action;

	public void attach(LobbyActionPacket action) {
		this.action = action;
	}

	public LobbyActionPacket getAction() {
		return action;
	}
}
