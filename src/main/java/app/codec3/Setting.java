package app.codec3;

import java.io.DataInputStream;

/**
 * One int value among a game object's loadables, read from the stream and rewritten by effects.
 */
public class Setting implements Loadable {

	private int value;

	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		value = in.readInt();
		return this;
	}

	@Override
	public void release() {
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
