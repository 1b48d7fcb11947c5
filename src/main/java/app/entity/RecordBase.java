/*
 * Gives record actions helpers to fetch an actor from a scene record and widen a stored code to
 * int.
 */
package app.entity;

import app.codec.ReadBuffer;
import scene.core.SceneRecord;

/**
 * Base of the actions that work on the records of the group's scene: scene loads and saves,
 * calls, links between records.
 */
public abstract class RecordBase extends Element {

	/**
	 * The actor of the scene record with the given id, or null when it has none.
	 */
	protected ReadBuffer lookupBuffer(SceneRecord record, short id) {
		return record.getActor(id);
	}

	/**
	 * The code stored in a record as the int that the scene record takes: the short sign-extended.
	 */
	protected int resolveCode(short code) {
		// A stored 0xFFFF, read as short -1, gives int -1 rather than 65535.
		return code;
	}
}
