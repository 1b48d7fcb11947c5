/*
 * Gives value-changing actions an engine reference for game variables and an actor lookup on a
 * scene.
 */
package app.entity;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.ReadBuffer;
import scene.core.Scene;

/**
 * Base of the actions that change values: of an actor of the group's scene, of the scene's
 * settings or of the game's variables.
 */
public abstract class ScriptAction extends Element {

	/** The engine hub that holds the game's variables. */
	protected GameController config = GameBridge.getInstance();

	/**
	 * The actor of the scene with the given id, or null when the scene has none.
	 */
	protected ReadBuffer lookupActor(Scene scene, short id) {
		return scene.getActor(id);
	}
}
