/*
 * Only the busy flag is cleared, so isBusy stays true while a frame hold (waitTicks) lasts.
 */
package app.codec;

import scene.core.SceneManager;

/**
 * An actor that waits (busy) until a script finishes it.
 */
public abstract class CodecBlock extends ReadBuffer {

	public CodecBlock(SceneManager sceneManager) {
		super(sceneManager);
	}

	/**
	 * Ends the wait: the busy flag is cleared.
	 */
	public void finish() {
		clearFlag(FLAG_BUSY);
	}
}
