/*
 * Defines the action side of an effect trigger: a subclass reads its parameters, then runs on a
 * group and returns a byte that decides whether the following actions run.
 */
package app.entity;

import java.io.DataInputStream;

import lifecycle.Releasable;

/**
 * An action of an effect trigger. It reads its own fields from the trigger data and runs on the
 * sprite group that the trigger fired for. execute returns 0 to let the next action run; any other
 * value stops the actions after it.
 */
public abstract class Element implements Releasable {

	/**
	 * The result is a byte; any non-zero value, negative ones included, ends the action list.
	 */
	public abstract byte execute(SpriteGroup group);

	public abstract void read(DataInputStream in) throws Exception;

	@Override
	public void release() {
	}
}
