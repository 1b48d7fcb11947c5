/*
 * Gives scene-record and sound actions a shared engine reference and an actor lookup by id.
 */
package app.entity;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.ReadBuffer;
import scene.core.Scene;

/**
 * Base of the actions that act on a record of the group's scene or play sounds through the engine.
 */
public abstract class EntityBase extends Element {

	/** The engine hub that hands out sound clips by id. */
	protected GameController audioManager = GameBridge.getInstance();

	/**
	 * The actor of the scene with the given id, or null when the scene has none.
	 */
	protected ReadBuffer resolveRecord(Scene scene, short id) {
		// The short id is passed through unchanged to the scene.
		return scene.getActor(id);
	}
}
