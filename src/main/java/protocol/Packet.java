/*
 * Abstract Element subclass that gives actions two helpers: a record's value table by kind, and a
 * stream slot as a gauge id.
 */
package protocol;

import app.entity.Element;
import scene.core.SceneRecord;

/**
 * Base of the actions that update the record of the group's scene or a shared view: gauges, value
 * tables, thumbnails, the lobby.
 */
public abstract class Packet extends Element {

	/**
	 * The value table of the given kind in the scene record.
	 */
	protected SceneRecord.Entry findEntry(SceneRecord record, short kind) {
		return record.getEntry(kind);
	}

	/**
	 * The gauge id that a slot of the stream stands for: the slot sign-extended.
	 */
	protected int lookup(short slot) {
		// Example: slot -1 gives gauge -1, not 65535.
		return slot;
	}
}
