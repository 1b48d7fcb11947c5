/*
 * Gives entity actions helpers to fetch an actor from a scene record and to widen an id.
 */
package app.entity;

import app.codec.ReadBuffer;
import scene.core.SceneRecord;

/**
 * Base of the actions that work on an entity of the group's scene: flags, game states opened at
 * an actor, equipment.
 */
public abstract class EntityRecord extends Element {

	/**
	 * The entity of the scene record with the given id, or null when it has none.
	 */
	protected ReadBuffer lookupEntry(SceneRecord record, short id) {
		return record.getActor(id);
	}

	/**
	 * The value that an item id stands for in a scene record: the id sign-extended.
	 */
	protected int deriveValue(short id) {
		// Sign extension keeps the value: id -5 gives -5, and 0x7FFF gives 32767.
		return id;
	}
}
