/*
 * Both methods do nothing here: readFrom consumes no bytes and returns the record itself, and
 * release has nothing to drop.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * Root of the item templates (equipment and goods). It holds no stream fields of its own:
 * ItemTemplate reads the item id and everything after it.
 */
public abstract class ItemBase implements Loadable {

	protected ItemBase(GameData gameData) {
	}

	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		return this;
	}

	@Override
	public void release() {
	}
}
