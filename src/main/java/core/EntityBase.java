/*
 * Abstract subclass of app.entity.DrawBatch whose one helper looks an actor up in a Scene by short
 * id.
 */
package core;

import app.codec.ReadBuffer;
import app.entity.DrawBatch;
import scene.core.Scene;

/**
 * Base of the trigger conditions that test an actor of the group's scene.
 */
public abstract class EntityBase extends DrawBatch {

	/**
	 * The actor of the scene with the given id, or null when the scene has none.
	 */
	protected ReadBuffer findSprite(Scene scene, short id) {
		return scene.getActor(id);
	}
}
