/*
 * Subclasses read a big-endian short id first through readFrom, which returns the record itself.
 * Nothing else is read at this level, and release has nothing to drop.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * Base of the skill and item records. The base field, the record's own short id, comes first in
 * the stream; the subclass fields follow it. The game data argument is not kept.
 */
public abstract class BaseRecord implements Loadable {

	protected short id;

	protected BaseRecord(GameData gameData) {
	}

	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		id = in.readShort();
		return this;
	}

	@Override
	public void release() {
	}
}
