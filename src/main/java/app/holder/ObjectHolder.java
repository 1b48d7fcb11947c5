/*
 * Reads a counted list of trigger actions from a stream, runs them in order on a sprite group, and
 * releases them. Execution stops at the first action that returns a non-zero code.
 */
package app.holder;

import java.io.DataInputStream;

import app.entity.Element;
import app.entity.SpriteFactory;
import app.entity.SpriteGroup;
import lifecycle.Releasable;

/**
 * A nested list of trigger actions. Stream layout: a short count, then per action its short type
 * id (SpriteFactory.createElement) and its body.
 */
public class ObjectHolder implements Releasable {

	/**
	 * Starts as an empty array so that execute and release work before any readFrom.
	 */
	private Element[] actions = new Element[0];

	public ObjectHolder readFrom(DataInputStream in) throws Exception {
		SpriteFactory factory = new SpriteFactory();
		short count = in.readShort();
		// readFrom replaces the previous array rather than appending to it; a negative count makes
		// this allocation throw NegativeArraySizeException.
		actions = new Element[count];
		for (int i = 0; i < count; i++) {
			actions[i] = factory.createElement(in.readShort());
			// Each body is read right after its own type id, which keeps the stream aligned for
			// the next action's id.
			actions[i].read(in);
		}
		return this;
	}

	/**
	 * Runs the actions in order on the group; the first non-zero result stops the rest and is
	 * returned.
	 */
	public byte execute(SpriteGroup group) {
		for (int i = 0; i < actions.length; i++) {
			byte result = actions[i].execute(group);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	@Override
	public void release() {
		for (int i = 0; i < actions.length; i++) {
			if (actions[i] != null) {
				actions[i].release();
				// Nulling each entry means a second release skips the entries already released.
				actions[i] = null;
			}
		}
		actions = new Element[0];
	}
}
