/*
 * Reads and holds eight animation entries. Each entry is an IntSorter followed by two x shorts and
 * two y shorts. readFrom fills the entries and must run before the index getters have anything to
 * return. release then drops every entry and the GameData reference.
 */
package app.codec3;

import java.io.DataInputStream;

public final class AnimationSet implements Loadable {
	private GameData source;
	private IntSorter[] frames;
	private short[][] xs;
	private short[][] ys;

	protected AnimationSet(GameData source) {

		this.source = source;
		frames = new IntSorter[8];
		xs = new short[8][2];
		ys = new short[8][2];
	}

	public short[] getY(int index) {

		return ys[index];
	}

	@Override
	public void release() {

		source = null;
		for (int i = 0; i < 8; i++) {
			frames[i].release();
			frames[i] = null;
			xs[i] = null;
			ys[i] = null;
		}

		frames = null;
		xs = null;
		ys = null;
	}



	public short[] getX(int index) {

		return xs[index];
	}

	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {

		// The stream order for each entry is the IntSorter's own data, then x[0], x[1], y[0] and
		// y[1] as big-endian shorts. Each call builds fresh IntSorter objects over the GameData
		// given at construction.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new IntSorter(source);
			frames[i].readFrom(in);
			xs[i][0] = in.readShort();
			xs[i][1] = in.readShort();
			ys[i][0] = in.readShort();
			ys[i][1] = in.readShort();
		}

		return this;
	}

	public IntSorter getFrame(int index) {

		return frames[index];
	}

	@Override
	public String toString() {



		return super.toString();
	}

}
