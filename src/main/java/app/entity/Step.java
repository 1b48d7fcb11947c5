/*
 * Gives actor-record actions helpers that fetch an actor and sample one of its values as a double
 * or an int through Flags.
 */
package app.entity;

import app.codec.ReadBuffer;
import app.flags.Flags;
import scene.core.Scene;

/**
 * Base of the actions that work on actor records of the group's scene: item and attribute steps,
 * rewards, guides and statistics.
 */
public abstract class Step extends Element {

	/**
	 * The actor of the scene with the given id, or null when the scene has none.
	 */
	protected ReadBuffer lookupActor(Scene scene, short id) {
		return scene.getActor(id);
	}

	/**
	 * Value index of kind read from the actor id as a double; NaN when that value is an int.
	 */
	protected double readDoubleValue(Scene scene, short index, byte kind, short id) {
		// The actor is looked up anew on every call, so several samples of one actor repeat the
		// scene lookup.
		return Flags.sampleDouble(scene.getActor(id), kind, index);
	}

	/**
	 * Value index of kind read from the actor id as an int.
	 */
	protected int readIntValue(Scene scene, short index, byte kind, short id) {
		// Arguments go to Flags in actor, kind, index order, which differs from this method's own
		// index-before-kind order.
		return Flags.sampleInt(scene.getActor(id), kind, index);
	}
}
