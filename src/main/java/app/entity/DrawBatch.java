/*
 * Defines the condition side of an effect trigger. A subclass reads its own parameters from the
 * stream and then answers matches for a sprite group; releasing does nothing unless a subclass
 * overrides it.
 */
package app.entity;

import java.io.DataInputStream;

import lifecycle.Releasable;

/**
 * A condition of an effect trigger. It reads its own fields from the trigger data and tells
 * whether a sprite group meets it.
 */
public abstract class DrawBatch implements Releasable {

	public abstract boolean matches(SpriteGroup group);

	public abstract void read(DataInputStream in) throws Exception;

	@Override
	public void release() {
	}
}
