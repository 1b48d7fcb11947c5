/*
 * Target records consume no bytes, so each one takes no space in its section of the file, and
 * release does nothing.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * A unit's target entry, one of GameData.getEntries(), named by an ItemRecord and kept by the unit
 * it is applied to. It has no stream fields of its own.
 */
public class Target implements Loadable {

	protected Target(GameData owner) {
	}

	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		return this;
	}

	@Override
	public void release() {
	}
}
